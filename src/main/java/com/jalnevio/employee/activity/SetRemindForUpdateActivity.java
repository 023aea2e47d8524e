/*
 * Edits the reminder settings of one memorial-day entry passed in the "data" extra and returns the
 * same object, updated, as the activity result. initData checks each preset box whose label
 * appears in any of the entry's three reminder slots and reduces the custom text to its digits.
 * The confirm button writes the checked presets back into the slots in box order, with their day
 * counts, and rebuilds the custom text.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.MemorialDayEntity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 纪念日提醒设置：当天、提前1天、提前7天三个预设，另可自定义提前天数；结果放回"data"
 */
@ContentView(R.layout.activity_set_remind)
public class SetRemindForUpdateActivity extends BaseActivity {

    /**
     * REMINDS and REMIND_DAYS are parallel: each box's label and its number of days in advance.
     */
    private static final String[] REMINDS = {"当天", "提前1天", "提前7天"};
    private static final int[] REMIND_DAYS = {0, 1, 7};

    @ViewInject(R.id.cb_remind1)
    private CheckBox cbRemind1;
    @ViewInject(R.id.cb_remind2)
    private CheckBox cbRemind2;
    @ViewInject(R.id.cb_remind3)
    private CheckBox cbRemind3;
    @ViewInject(R.id.et_custom_days)
    private EditText etCustomDays;

    private MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean bean;

    @Override
    protected void initData() {
        bean = (MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean) getIntent().getSerializableExtra("data");
        // Only the presence of a label matters, not its slot; for example, "提前7天" stored in
        // remindTime1 checks the third box.
        List<String> set = Arrays.asList(bean.getRemindTime1(), bean.getRemindTime2(), bean.getRemindTime3());
        cbRemind1.setChecked(set.contains(REMINDS[0]));
        cbRemind2.setChecked(set.contains(REMINDS[1]));
        cbRemind3.setChecked(set.contains(REMINDS[2]));
        if (!TextUtils.isEmpty(bean.getCustomTime())) {
            // Every non-digit is removed, so "提前3天" shows as "3".
            etCustomDays.setText(bean.getCustomTime().replaceAll("\\D", ""));
        }
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("提醒设置");
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选中的预设依次放进 remindTime1..3，调用者按这个顺序用逗号连接
                List<Integer> chosen = new ArrayList<Integer>();
                CheckBox[] boxes = {cbRemind1, cbRemind2, cbRemind3};
                for (int i = 0; i < boxes.length; i++) {
                    if (boxes[i].isChecked()) {
                        chosen.add(i);
                    }
                }
                // With boxes 1 and 3 checked, chosen is [0, 2], giving slot 1 "当天"/0, slot 2
                // "提前7天"/7, and slot 3 ""/-1; unused slots always get "" and -1.
                bean.setRemindTime1(chosen.size() > 0 ? REMINDS[chosen.get(0)] : "");
                bean.setRemindTime1Days(chosen.size() > 0 ? REMIND_DAYS[chosen.get(0)] : -1);
                bean.setRemindTime2(chosen.size() > 1 ? REMINDS[chosen.get(1)] : "");
                bean.setRemindTime2Days(chosen.size() > 1 ? REMIND_DAYS[chosen.get(1)] : -1);
                bean.setRemindTime3(chosen.size() > 2 ? REMINDS[chosen.get(2)] : "");
                bean.setRemindTime3Days(chosen.size() > 2 ? REMIND_DAYS[chosen.get(2)] : -1);
                String days = etCustomDays.getText().toString().trim();
                // Empty input clears the custom reminder; otherwise the digits are wrapped back
                // into the "提前N天" form that initData strips.
                bean.setCustomTime(TextUtils.isEmpty(days) ? "" : "提前" + days + "天");
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
