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

/**
 * 纪念日提醒设置：当天、提前1天、提前7天三个预设，另可自定义提前天数；结果放回"data"
 */
@ContentView(R.layout.activity_set_remind)
public class SetRemindForUpdateActivity extends BaseActivity {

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
        cbRemind1.setChecked(!TextUtils.isEmpty(bean.getRemindTime1()));
        cbRemind2.setChecked(!TextUtils.isEmpty(bean.getRemindTime2()));
        cbRemind3.setChecked(!TextUtils.isEmpty(bean.getRemindTime3()));
        if (!TextUtils.isEmpty(bean.getCustomTime())) {
            etCustomDays.setText(bean.getCustomTime().replaceAll("\\D", ""));
        }
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("提醒设置");
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setRemindTime1(cbRemind1.isChecked() ? REMINDS[0] : "");
                bean.setRemindTime1Days(cbRemind1.isChecked() ? REMIND_DAYS[0] : -1);
                bean.setRemindTime2(cbRemind2.isChecked() ? REMINDS[1] : "");
                bean.setRemindTime2Days(cbRemind2.isChecked() ? REMIND_DAYS[1] : -1);
                bean.setRemindTime3(cbRemind3.isChecked() ? REMINDS[2] : "");
                bean.setRemindTime3Days(cbRemind3.isChecked() ? REMIND_DAYS[2] : -1);
                String days = etCustomDays.getText().toString().trim();
                bean.setCustomTime(TextUtils.isEmpty(days) ? "" : "提前" + days + "天");
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
