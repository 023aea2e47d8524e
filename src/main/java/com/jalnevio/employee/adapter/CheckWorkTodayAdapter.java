/*
 * Binds one ToDayEntity per list row into a reservation card: date, member, time, employee, unit,
 * equipment, room and memo, each with a fixed label, plus handling time, whether handled, result
 * and content. The title given at construction is used only to decide whether the
 * layout_tomorrow_sub block is made visible.
 */
package com.jalnevio.employee.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnevio.employee.R;
import com.jalnevio.employee.entity.ToDayEntity;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.List;

public class CheckWorkTodayAdapter extends MBaseAdapter<ToDayEntity> {
    private String title;

    public CheckWorkTodayAdapter(List<ToDayEntity> datas, Context context, int layoutId, String title) {
        super(datas, context, layoutId);
        this.title = title;
    }


    @Override
    public void convert(ViewHolder viewHolder, ToDayEntity entity) {
        viewHolder.setText(R.id.tv_checkwork_datetime, entity.getDateTime());
        viewHolder.setText(R.id.tv_customer_name, "会员：" + entity.getMemberName());
        viewHolder.setText(R.id.tv_customer_time, "预约时间：" + entity.getReservationTime());
        viewHolder.setText(R.id.tv_customer_employee, "预约员工：" + entity.getEmployeeName());
        viewHolder.setText(R.id.tv_customer_project, "预约项目：" + entity.getUnitName());
        viewHolder.setText(R.id.tv_customer_equipment, "需要设备：" + entity.getEquipment());
        viewHolder.setText(R.id.tv_customer_room, "需要房间：" + entity.getRoom());
        viewHolder.setText(R.id.tv_customer_beizhu, "备注：" + entity.getMemo());

        LinearLayout layout = viewHolder.getView(R.id.layout_tomorrow_sub);
        // Only a title equal to g15 shows the sub block; any other title, including null, leaves
        // its visibility unchanged.
        if ("g15".equals(title)) {
            layout.setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_satisfaction_datetime, "处理时间:" + entity.getBackDateTime());
        // Only the exact string true shows 是; null, True or false all show 否.
        viewHolder.setText(R.id.tv_satisfaction_ishandle, "是否处理:" + ("true".equals(entity.getIsHandle()) ? "是" : "否"));
        // A null result or content shows an empty value, because concatenating null would print
        // the text null.
        viewHolder.setText(R.id.tv_satisfaction_result, "处理结果:" + (entity.getResult() == null ? "" : entity.getResult()));
        viewHolder.setText(R.id.tv_satisfaction_content, "处理内容:" + (entity.getContents() == null ? "" : entity.getContents()));
    }
}
