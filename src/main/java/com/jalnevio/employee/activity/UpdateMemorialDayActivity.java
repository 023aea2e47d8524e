/*
 * Edits one memorial-day record from a list passed in the intent and sends it to the server.
 * onCreate picks the record at the given position into bean, which every other method reads or
 * changes: initView fills the screen from it, the date picker and the reminder screen write back
 * into it, and submitData copies the text fields into it before the request. When customer_state
 * is "selector_customer" the screen is read-only, with no save action, no row clicks and no
 * editable fields. initView must run before initListener, because the listeners use the rows that
 * initView looks up.
 */
package com.jalnevio.employee.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.entity.MemorialDayEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;

/**
 * 修改纪念日
 */
public class UpdateMemorialDayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Last date chosen in the picker, built as year-month-day with zero-padded month and day; it
     * is also stored on bean.
     */
    private String date;
    private MemorialDayEntity entity;
    /**
     * Record being edited. Its fields are changed in place, and the whole object is replaced when
     * the reminder screen returns.
     */
    private MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean bean;
    /**
     * Index of the record to edit within the entity's memorial-day list.
     */
    private int position;
    private String shopCode;
    private String customer_state;
    private boolean isInSelectCustomer;
    private EditText et_memorial_date;
    private TextView tv_customer_name;
    private TextView tv_set_memorial_day;
    private TextView tv_set_remind;
    private TextView et_remark;
    private RelativeLayout rl_set_memorial_day;
    private RelativeLayout rl_set_remind;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_memorial_day);
        entity = (MemorialDayEntity) getIntent().getSerializableExtra("entity");
        position = getIntent().getIntExtra("position", -1);
        customer_state = getIntent().getStringExtra("customer_state");
        shopCode = getIntent().getStringExtra("shopCode");
        // Read-only mode is on only for the exact value "selector_customer", and a null extra
        // leaves it off.
        isInSelectCustomer = "selector_customer".equals(customer_state);
        bean = entity.getContent().getMemorialDayManageListEntity().get(position);
        // initListener relies on rl_set_memorial_day and rl_set_remind, which initView assigns.
        initView();
        initListener();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {

    }

    /**
     * Values are copied onto bean before the checks, so they stay on it even when a check fails
     * and no request is sent.
     */
    protected void submitData() {

        // 给JavaBean赋值
        bean.setMemorialDayName(et_memorial_date.getText().toString());
        bean.setMemo(et_remark.getText().toString());
        bean.setLastmodifierCode(UserInfo.getInstance(UpdateMemorialDayActivity.this).getEmployeeCode());
        bean.setLastmodifierName(UserInfo.getInstance(UpdateMemorialDayActivity.this).getEmployeeName());
        // The update time reads the add date back, so both fields hold the same timestamp.
        bean.setAddDate(DateUtil.getCurrentDateTime());
        bean.setIsActive(true);
        bean.setUpdateTime(bean.getAddDate());

        // 数据验证
        if (TextUtils.isEmpty(bean.getMemorialDayName())) {
            ToastUtil.showShortToast(this, "请选择纪念日标题！");
        } else if (TextUtils.isEmpty(bean.getMemorialDayDate())) {
            ToastUtil.showShortToast(this, "请选择纪念日日期！");
        } else if (TextUtils.isEmpty(bean.getRemindTime1()) && TextUtils.isEmpty(bean.getRemindTime2()) && TextUtils.isEmpty(bean.getRemindTime3()) && TextUtils.isEmpty(bean.getCustomTime())) {
            ToastUtil.showShortToast(this, "请选择提醒设置！");
        } else {
            HttpUtils.putDataMemoryDayToServer(bean, new PzfwCommonCallback<String>(this) {

                @Override
                public boolean isShowDialog() {
                    return true;
                }

                @Override
                protected void onSuccessResult(String s) {
                    // The dialog button closes this screen, so the screen stays open until the
                    // user confirms the success message.
                    DialogUtils.createMessageIOSDialog(UpdateMemorialDayActivity.this, "修改成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            });
        }
    }

    private void initView() {
        getmToolBarHelper().setToolBarTitle("纪念日");
        // The save action is added only in editable mode, so submitData is never reached in
        // read-only mode.
        if (!isInSelectCustomer) {
            getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitData();
                }
            });
        }
        tv_set_memorial_day = (TextView) findViewById(R.id.tv_set_memorial_day);
        tv_customer_name = (TextView) findViewById(R.id.tv_customer_name);
        tv_set_remind = (TextView) findViewById(R.id.tv_set_remind);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_memorial_date = (EditText) findViewById(R.id.et_memorial_date);
        // The first down arrow is hidden in both modes; inSelectCustomer also hides the second
        // one.
        findViewById(R.id.iv_icin_down1).setVisibility(View.GONE);
        rl_set_memorial_day = (RelativeLayout) findViewById(R.id.rl_set_memorial_day);
        rl_set_remind = (RelativeLayout) findViewById(R.id.rl_set_remind);
        tv_customer_name.setText(bean.getMemberName());
        et_memorial_date.setText(bean.getMemorialDayName());
        tv_set_memorial_day.setText(bean.getMemorialDayDate());
        tv_set_remind.setText(remindStr());
        et_remark.setText(bean.getMemo());
    }

    /**
     * Joins the non-empty reminders with commas and no leading comma. For example, with reminder 1
     * empty, reminder 2 "A", reminder 3 empty and custom "C", the result is "A,C".
     */
    private String remindStr() {
        StringBuffer sbBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(bean.getRemindTime1())) sbBuffer.append(bean.getRemindTime1());
        if (!TextUtils.isEmpty(bean.getRemindTime2()))
            sbBuffer.append((sbBuffer.length() > 0 ? "," : "") + bean.getRemindTime2());
        if (!TextUtils.isEmpty(bean.getRemindTime3()))
            sbBuffer.append((sbBuffer.length() > 0 ? "," : "") + bean.getRemindTime3());
        // The custom time gets a comma only when an earlier reminder was already added, which
        // follows the same rule as the lines above.
        if (!TextUtils.isEmpty(bean.getCustomTime())) {
            if (TextUtils.isEmpty(sbBuffer.toString())) {
                sbBuffer.append(bean.getCustomTime());
            } else {
                sbBuffer.append("," + bean.getCustomTime());
            }
        }
        return sbBuffer.toString();
    }

    private void initListener() {
        if (isInSelectCustomer) {
            inSelectCustomer();
        } else {
            unSelectCustomer();
        }
    }

    private void unSelectCustomer() {
        rl_set_memorial_day.setOnClickListener(this);
        rl_set_remind.setOnClickListener(this);
    }

    /**
     * Turns off clicks on both rows and focus on the title and remark fields, so nothing on the
     * screen can be edited.
     */
    private void inSelectCustomer() {
        rl_set_memorial_day.setClickable(false);
        rl_set_remind.setClickable(false);
        et_memorial_date.setFocusable(false);
        et_remark.setFocusable(false);
        findViewById(R.id.iv_icin_down2).setVisibility(View.GONE);
        findViewById(R.id.iv_icin_down1).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_memorial_day:
                chooseDate();
                break;
            case R.id.rl_set_remind:
                // The bean goes to the reminder screen, and request code 1 matches the branch in
                // onActivityResult that reads the edited copy back.
                Intent intent = new Intent(UpdateMemorialDayActivity.this, SetRemindForUpdateActivity.class);
                intent.putExtra("data", bean);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // For request code 0, the name and its code are set on bean, but the title field is
            // not refreshed here. submitData later overwrites the name with that field's text.
            if (requestCode == 0) {
                MemorialDayEntity.ContentBean.MemorialDayNameListEntityBean memorialDay = (MemorialDayEntity.ContentBean.MemorialDayNameListEntityBean) data.getSerializableExtra("data");
                bean.setMemorialDayName(memorialDay.getName());
                bean.setMemorialDayNameCode(memorialDay.getCode());
            }
            if (requestCode == 1) {
                // The returned object replaces bean entirely, and the reminder text is rebuilt
                // from it.
                bean = (MemorialDayEntity.ContentBean.MemorialDayManageListEntityBean) data.getSerializableExtra("data");
                tv_set_remind.setText(remindStr());
            }

        }
    }

    /**
     * 选择日期
     */
    protected void chooseDate() {
        // The picker opens on today's date, not on the date already stored on bean.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(UpdateMemorialDayActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Month is zero-based, so 1 is added, and values up to 9 get a leading zero. For
                // example, monthOfYear 2 and dayOfMonth 5 give "-03-05", while monthOfYear 10 and
                // dayOfMonth 12 give "-11-12".
                date = year + "-" + (monthOfYear + 1 <= 9 ? ("0" + (monthOfYear + 1)) : (monthOfYear + 1)) + "-"
                        + (dayOfMonth <= 9 ? ("0" + dayOfMonth) : (dayOfMonth));
                tv_set_memorial_day.setText(date);
                bean.setMemorialDayDate(date);
            }
        }, year, monthOfYear, dayOfMonth);

        dialog.show();

    }
}
