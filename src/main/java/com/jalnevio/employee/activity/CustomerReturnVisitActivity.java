/*
 * Edits the actual outcome of one return visit passed in from CustomerReturnActivity. The planned
 * date, employee and content are shown read-only. The user fills in the real content, date, time
 * and visiting employee. The switch image both marks the visit as done and gates editing: while
 * isHandle is false, the real-content field is disabled and taps on the date, employee and
 * reminder rows are ignored. The toolbar save button checks content and date, then sends
 * everything through HttpUtils.editReturnVisit. The reply message appears in a dialog whose button
 * closes the screen, and an employee picked in AllEmployeSortedActivity comes back through
 * onActivityResult.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.cusview.SwitchImageView;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.CustomerReturnEntity;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 回访编辑
 */
@ContentView(R.layout.activity_customer_return_visit)
public class CustomerReturnVisitActivity extends BaseActivity {

    @ViewInject(R.id.siv_setting)
    protected SwitchImageView siv_setting;
    @ViewInject(R.id.tv_customer_date_content)
    protected TextView tv_customer_date_content;
    @ViewInject(R.id.tv_customer_date_content_real)
    protected TextView tv_customer_date_content_real;
    @ViewInject(R.id.layout_real_date)
    protected RelativeLayout layout_real_date;
    @ViewInject(R.id.tv_customer_employee_name)
    protected TextView tv_customer_employee_name;
    @ViewInject(R.id.tv_customer_employee_name_real)
    protected TextView tv_customer_employee_name_real;
    @ViewInject(R.id.layout_real_employee)
    protected RelativeLayout layout_real_employee;
    @ViewInject(R.id.et_pre_return_content)
    protected EditText et_pre_return_content;
    @ViewInject(R.id.et_real_return_content)
    protected EditText et_pre_return_content_real;
    @ViewInject(R.id.tv_predict_time)
    protected TextView tv_predict_time;

    @ViewInject(R.id.tv_event_time)
    protected TextView tv_event_time;

    @ViewInject(R.id.rl_event_remind)
    protected RelativeLayout rl_event_remind;
    /**
     * The signed-in employee from EmployeeDao; it is the default real visitor and the planned
     * employee of any reminder created here.
     */
    protected EmployeeAllBean.ContentEntity.EmployelistEntity empByMobile;
    /**
     * The visit being edited, taken from the intent extra; initView reads it and may also write
     * the default real visitor into it.
     */
    protected CustomerReturnEntity.ContentEntity entity;
    protected String employeeName;
    /**
     * Set only when the entity has no real visitor yet or after an employee is picked; otherwise
     * it stays null when submitted.
     */
    protected String employeeCode;
    /**
     * Real visit date; it starts as the entity's value and the picker replaces it with
     * year-month-day without zero padding, so month index 2 becomes "3".
     */
    protected String date;
    /**
     * Mirrors the switch; true means the real-content field and the tap targets are active.
     */
    private boolean isHandle;
    /**
     * Request code for the employee picker, matched in onActivityResult.
     */
    public final static int REQUEST_CODE = 1;
    /**
     * Read from the incoming intent, where true hides the reminder row; it is also sent as true to
     * the employee picker.
     */
    public final static String FLAG = "flag";
    @ViewInject(R.id.tv_customer)
    protected TextView tv_customer;
    public static final String FLAG_CUSTOMER_RETURN = "customer_return";


    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("事件处理");
        getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Requires the extra put by CustomerReturnActivity; initView dereferences this entity
        // without a null check.
        entity = (CustomerReturnEntity.ContentEntity) getIntent().getSerializableExtra(CustomerReturnActivity.FLAG_CONTENT);
        // Must be loaded before initView, which falls back to it when no real visitor is recorded.
        empByMobile = EmployeeDao.getMySelf(this);
        initView();
        listener();
    }

    /******初始化界面***********/
    protected void initView() {
        tv_customer_date_content.setText(entity.getPredictVisitDate());
        tv_customer_employee_name.setText(entity.getPredictVisitEmploy());
        et_pre_return_content.setText(entity.getPredictVisitContent());
        date = entity.getRealVisitDate();
        tv_customer_date_content_real.setText(date);

        // When there is no real visitor yet, the current user becomes the default, and the entity
        // is updated so the name shown below is the current user's.
        if (TextUtils.isEmpty(entity.getRealVisitEmploy())) {
            employeeCode = empByMobile.getCode();
            employeeName = empByMobile.getName();
            entity.setRealVisitEmploy(employeeName);
        } else {
            employeeName = entity.getRealVisitEmploy();
        }
        tv_customer_employee_name_real.setText(entity.getRealVisitEmploy());

        et_pre_return_content_real.setText(entity.getRealVisitContent());
        tv_customer.setText(entity.getMemberName());

        // Callers that pass FLAG as true get a screen without the event-reminder row.
        boolean flag = getIntent().getBooleanExtra(FLAG,false);
        if (flag){
            rl_event_remind.setVisibility(View.GONE);
        }

        String isVisit = entity.getIsVisit();
        // Boolean.valueOf gives true only for "true" (any case); null or any other text yields
        // false, so the switch starts off and editing is locked.
        isHandle = Boolean.valueOf(isVisit);
        siv_setting.setSwitchStatus(isHandle);
        setEnable(isHandle);
        // Planned content is always read-only; setEnable affects only the real-content field.
        et_pre_return_content.setEnabled(false);
    }


    /*******listener*******/
    private void listener() {
        siv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEditable();
            }
        });


        layout_real_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps do nothing while the switch is off.
                if (isHandle) {
                    chooseDate(v);
                }
            }
        });

        layout_real_employee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHandle) {
                    chooseEmploye(v);
                }
            }
        });

        rl_event_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHandle) {
                    chooseEventRemind(v);
                }
            }
        });
    }

    /*****是否可编辑********/
    private void changeEditable() {

        // The switch is toggled first and then read, so the new state drives isHandle and the
        // enabled state.
        siv_setting.changeSwitchStatus();
        boolean switchStatus = siv_setting.getSwitchStatus();
        if (switchStatus == true) {
            isHandle = true;
            setEnable(true);
        } else {
            isHandle = false;
            setEnable(false);
        }
    }


    /****选择回访人****/
    protected void chooseEmploye(View v) {
        Intent intent = new Intent(this, AllEmployeSortedActivity.class);
        // The picker is started for a result, which comes back under REQUEST_CODE.
        intent.putExtra(FLAG, true);
        startActivityForResult(intent, REQUEST_CODE);
    }


    /*****事件提醒*****/
    protected void chooseEventRemind(View v) {
        Intent intent = new Intent(this, MakeVisitingPlanActivity.class);
        // Builds a new reminder preset to the current user and the current time as "yyyy-MM-dd
        // HH:mm", and opens it with ADD_CODE; it starts without a result, so nothing on this
        // screen changes.
        MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
        data.setPredictVisitEmploy(empByMobile.getName());
        data.setPredictVisitDate(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
        data.setPredictVisitEmployCode(empByMobile.getCode());
        intent.putExtra("entity", data);
        intent.putExtra("operation_code", MakeVisitingPlanActivity.ADD_CODE);
        startActivity(intent);
    }


    /***选择日期***/
    protected void chooseDate(View v) {
        // The dialog opens on today's date, not on the date already stored.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR); // 当前年份
        int month = c.get(Calendar.MONTH);// 当前月份
        int day = c.get(Calendar.DAY_OF_MONTH);// 当前日期
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence +1: index 11 becomes "12"; day and month
                // are not zero-padded.
                date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tv_customer_date_content_real.setText(date);
                // The time picker opens right after the date is set, so the date and time are
                // chosen in one pass.
                chooseTime();
            }
        }, year, month, day) {
            // Empty override that replaces the dialog's own onStop behaviour.
            @Override
            protected void onStop() {
            }
        };
        datePickerDialog.show();
    }

    /**
     * 选择时间
     */
    protected void chooseTime() {
        Calendar c = Calendar.getInstance();
        // 当前小时
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // 当前分钟
        int minute = c.get(Calendar.MINUTE);
        // 进入选择时间界面
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String hour, min;
                // Hours and minutes are zero-padded so that 9 and 5 give "09:05".
                if (hourOfDay < 10)
                    hour = "0" + hourOfDay;
                else
                    hour = hourOfDay + "";
                if (minute < 10)
                    min = "0" + minute;
                else
                    min = minute + "";

                String time = hour + ":" + min;
                // The time is written to tv_predict_time, which submit reads back as the time part
                // of the real visit.
                tv_predict_time.setText(time);
            }
        }, hour, minute, true);
        timePickerDialog.show();
    }


    /*****设置编辑是否可用********/
    public void setEnable(boolean isEnable) {
        // Only the real-content field is toggled; the rows are gated separately by isHandle.
        if (isEnable) {
            et_pre_return_content_real.setEnabled(true);
        } else {
            et_pre_return_content_real.setEnabled(false);
        }
    }

    /*****保存******/
    protected void submit(View v) {
        String realVisitContent = et_pre_return_content_real.getText().toString();
        String visitCode = entity.getReturnVisitCode();
        String realVisiDate = date;
        String realVisiTime = tv_predict_time.getText().toString();
        // The switch state is sent as the text "true" or "false"; realVisiTime is whatever
        // tv_predict_time holds, even if no time was picked.
        String isVisit = siv_setting.getSwitchStatus() + "";
        // Content is checked before the date, so only the first missing value shows a toast and
        // nothing is sent.
        if (TextUtils.isEmpty(realVisitContent)) {
            ToastUtil.showLongToast(this, "实际内容不能为空！");
        } else if (TextUtils.isEmpty(realVisiDate)) {
            ToastUtil.showLongToast(this, "实际日期不能为空！");
        } else {
            /********提交*********/
            HttpUtils.editReturnVisit(employeeName,
                    employeeCode,
                    realVisitContent,
                    visitCode,
                    realVisiDate + " " + realVisiTime,
                    isVisit,
                    false + "",
                    "",
                    "employee",
                    new PzfwCommonCallback<String>(CustomerReturnVisitActivity.this) {
                        @Override
                        protected void onSuccessResult(String s) {
                            // The reply's content text is shown in the dialog, and closing that
                            // dialog finishes the activity.
                            ResultEntity entity = JSON.parseObject(s, ResultEntity.class);
                            showMyDialog(entity.getContent());
                            // Re-applies the switch's current status to itself.
                            changeState();
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            // A dialog with the error message appears only when isOnCallback is
                            // true.
                            if (isOnCallback)
                                showMyDialog(ex.getMessage());
                        }

                        @Override
                        public boolean isShowDialog() {
                            return true;
                        }
                    });
        }
    }

    /**
     * Reads the switch status and sets that same status back on the switch.
     */
    private void changeState() {
        boolean switchStatus = siv_setting.getSwitchStatus();
        if (switchStatus) {
            siv_setting.setSwitchStatus(true);
        } else {
            siv_setting.setSwitchStatus(false);
        }
    }

    /******弹窗*****/
    protected void showMyDialog(String message) {
        // Whatever the message, the dialog's button closes this screen.
        DialogUtils.createMessageIOSDialog(this, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a missing intent leaves the current employee unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // The "choose_employee" key must match what the picker returns; name and code
                    // are both replaced, so submit sends the picked employee.
                    EmployeeAllBean.ContentEntity.EmployelistEntity employelistEntity = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
                    employeeName = employelistEntity.getName();
                    employeeCode = employelistEntity.getCode();
                    tv_customer_employee_name_real.setText(employeeName);
                    break;
            }
        }
    }
}
