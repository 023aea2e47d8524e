/*
 * Fills a nursing-file row with the serving employee's name, the service time formatted by
 * StringUtils.formatServiceTimeV3, and the record content prefixed with the indent string from
 * StringUtils, reading the entity's fields directly.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.NursingFilesEntity;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class NursingFilesCustomerAdapter extends MBaseAdapter<NursingFilesEntity.ContentBean> {

    protected static final String TAG = "NursingFilesCustomerAdapter";

    public NursingFilesCustomerAdapter(List<NursingFilesEntity.ContentBean> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
    }

    @Override
    public void convert(ViewHolder viewHolder, NursingFilesEntity.ContentBean t) {
        viewHolder.setText(R.id.tv_employee,t.serviceEmployeeName);
        viewHolder.setText(R.id.tv_date, StringUtils.formatServiceTimeV3(t.serviceTime));
        // A null achiversContent would appear as the text "null" after the indent, since string
        // concatenation converts it.
        viewHolder.setText(R.id.tv_content,StringUtils.getIndentString()+t.achiversContent);
    }

}
