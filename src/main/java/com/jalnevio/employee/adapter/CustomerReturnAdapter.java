/*
 * Binds a member return-visit row: a head image chosen by sex, the member name (or -- when it is
 * empty), the planned visit content and a masked mobile number.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.CustomerReturnEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class CustomerReturnAdapter extends MBaseAdapter<CustomerReturnEntity.ContentEntity> {
    private Context context;

    public CustomerReturnAdapter(List<CustomerReturnEntity.ContentEntity> datas, Context context, int layoutId) {
        super(datas, context, layoutId);
        this.context = context;

    }

    @Override
    public void convert(ViewHolder viewHolder, CustomerReturnEntity.ContentEntity entity) {
        ImageView iv_head = viewHolder.getView(R.id.iv_cutomer_return_head);
        // Only the exact string False picks R.drawable.feman; any other value, null included,
        // picks R.drawable.man.
        if ("False".equals(entity.getSex())) {
            iv_head.setImageResource(R.drawable.feman);
        } else {
            iv_head.setImageResource(R.drawable.man);
        }
        viewHolder.setText(R.id.tv_customer_return_name, TextUtils.isEmpty(entity.getMemberName()) ? "--" : entity.getMemberName());
        viewHolder.setText(R.id.tv_customer_return_content, entity.getPredictVisitContent());
        // Hides the middle four of eleven digits, so 12345678901 becomes 123****8901; a number
        // with no run of eleven digits is shown unchanged.
        viewHolder.setText(R.id.tv_customer_return_phone, entity.getMemberMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
    }
}
