/*
 * Fills each row of a reminder list from a TodayReturenEntity, prefixing every field with a label.
 * The customer title is always hidden and the reminder employee line is always shown. A
 * constructor flag decides whether the handling fields (handled flag, date, employee, content) and
 * the grey divider stay visible.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.TodayReturenEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class TodayReturnAdapter extends MBaseAdapter<TodayReturenEntity> {

    private  boolean isShow;
    public TodayReturnAdapter(List<TodayReturenEntity> datas, Context context, int layoutId,boolean isShow) {
        super(datas, context, layoutId);
        this.isShow = isShow;
    }

    @Override
    public void convert(ViewHolder viewHolder, TodayReturenEntity entity) {
        viewHolder.setText(R.id.tv_checkwork_datetime,entity.getAddDate());
        viewHolder.getView(R.id.tv_customer_title).setVisibility(View.GONE);
        // A null mobile number becomes an empty string, so the row shows the name and a trailing
        // space instead of "null".
        viewHolder.setText(R.id.tv_customer_name,"顾客："+entity.getMemberName()+" "+(entity.getMemberMobile()==null?"":entity.getMemberMobile()));//顾客姓名
        viewHolder.setText(R.id.tv_customer_time,"提醒日期："+entity.getPredictVisitDate());//下次回访时间
        TextView tv_sub_return_employee = (TextView) viewHolder.getView(R.id.tv_customer_subreturn_employee);
        tv_sub_return_employee.setVisibility(View.VISIBLE);
        tv_sub_return_employee.setText("提醒员工："+entity.getPredictVisitEmploy());//下级回访员工
        viewHolder.setText(R.id.tv_customer_employee,"提醒内容："+entity.getPredictVisitContent());//回访内容
        // Only the exact string "true" counts as handled. Any other value, including null, shows
        // no.
        viewHolder.setText(R.id.tv_customer_project,"是否处理："+("true".equals(entity.getIsVisit())?"是":"否"));
        viewHolder.setText(R.id.tv_customer_equipment,"处理日期："+entity.getRealVisitDate());
        viewHolder.setText(R.id.tv_customer_room,"处理员工："+entity.getRealVisitEmploy());
        viewHolder.setText(R.id.tv_customer_beizhu,"处理内容："+entity.getRealVisitContent());
        // Runs after the handling date was set above and overwrites it. An entity whose isVisit is
        // "false" therefore shows only the date label with an empty value.
        if(!"true".equals(entity.getIsVisit())){
            viewHolder.setText(R.id.tv_customer_equipment,"处理日期："+"");
        }
        // With isShow false the handling views are hidden. Their text is still set above.
        if(!isShow){
            viewHolder.getView(R.id.tv_customer_project).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_customer_equipment).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_customer_project).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_customer_room).setVisibility(View.GONE);
            viewHolder.getView(R.id.tv_customer_beizhu).setVisibility(View.GONE);
            viewHolder.getView(R.id.gray_line).setVisibility(View.GONE);
        }
    }
}
