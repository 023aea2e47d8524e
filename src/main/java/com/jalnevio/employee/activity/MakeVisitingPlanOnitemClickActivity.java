/*
 * Opens a return-visit plan from the "entity" extra and lets the user change the predicted date,
 * time, reminded employee and content. The customer row gets no listener, so the customer stays as
 * loaded. The date row leads from a date picker into a time picker, and the employee row starts a
 * picker activity whose result arrives in onActivityResult under request code 0. The toolbar's
 * save button runs submit, which either creates a plan with HttpUtils.makeVisitPlan or sends an
 * edit with HttpUtils.getModification, chosen by the "flag" extra and the "content" bean. Either
 * way the reply is shown in a dialog whose button closes the screen.
 */
package com.jalnevio.employee.activity;

import android.app.Activity;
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
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.entity.ResultEntity;
import com.jalnevio.employee.entity.TaskingDistributionHandleEventRemindEntity;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 制定回访计划界面
 */
@ContentView(R.layout.activity_visiting_plan_onitemclick)
public class MakeVisitingPlanOnitemClickActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rl_predict_date)
    private RelativeLayout rl_predict_date;//预测日期
    @ViewInject(R.id.rl_employee_name)
    private RelativeLayout rl_employee_name;//预测业务员
    @ViewInject(R.id.rl_customer_name)
    private RelativeLayout rl_customer_name;//预测客户


    @ViewInject(R.id.tv_predict_date)
    private TextView tv_predict_date;            //预测日期
    @ViewInject(R.id.tv_predict_time)
    private TextView tv_predict_time;            //预测时间
    @ViewInject(R.id.tv_employee_name)
    private TextView tv_employee_name;            //选择的业务员
    @ViewInject(R.id.tv_customer_name)
    private TextView tv_customer_name;            //选择的客户
    @ViewInject(R.id.et_predict_content)
    private EditText et_predict_content;        //预测内容
    /**
     * Loaded plan; initView fills the form from it, and the edit request passes its real-visit
     * fields and return-visit code back unchanged.
     */
    private MakeReturnPlanEntity.ContentBean entity;

    private String date, employee_code, customer_code, employee_name, customer_name;
    private String msgCode;

    private boolean flag_submit = true;
    /**
     * Event-reminder data from the "content" extra; submit reads it only when the "flag" extra
     * equals "eventItem".
     */
    private TaskingDistributionHandleEventRemindEntity.ContentBean contentBean;

    @Override
    protected void initData() {
        // initView dereferences entity, so callers must pass the "entity" extra or the screen
        // fails with a NullPointerException.
        entity = (MakeReturnPlanEntity.ContentBean) getIntent().getSerializableExtra("entity");
        msgCode = getIntent().getStringExtra("msgCode");
        contentBean = (TaskingDistributionHandleEventRemindEntity.ContentBean) getIntent().getSerializableExtra("content");
        initView();
        initListener();
    }

    private void initView() {
        tv_predict_date.setText(entity.getPredictVisitDate());
        tv_employee_name.setText(entity.getPredictVisitEmploy());
        tv_customer_name.setText(entity.getMemberName());
        et_predict_content.setText(entity.getPredictVisitContent());

        employee_code = entity.getPredictVisitEmployCode();
        // customer_name and customer_code are set only here, since no customer picker is wired up,
        // and the new-plan request sends these loaded values.
        customer_name = entity.getMemberName();
        customer_code = entity.getMemberCode();

    }

    private void initListener() {
        // Only the date and employee rows respond to taps.
        rl_predict_date.setOnClickListener(this);
        rl_employee_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //被提醒人
            case R.id.rl_employee_name:
                Intent intent = new Intent(this, AllEmployeSortedActivity.class);
                // Request code 0 is the only one onActivityResult handles.
                startActivityForResult(intent, 0);
                break;
            // 预测日期
            case R.id.rl_predict_date:
                chooseDate(v);
                break;
            default:
                break;
        }

    }

    private void chooseDate(View v) {

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The month is zero-based; monthOfYear 10 and dayOfMonth 3 give "-11-03" after the
                // year.
                date = year + "-" + (monthOfYear + 1 <= 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                        + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
                tv_predict_date.setText(date);
                tv_predict_date.setVisibility(View.VISIBLE);

                // The time picker opens only after a date is set.
                chooseTime();
            }
        }, year, monthOfYear, dayOfMonth) {
            // 关闭对话框时不做额外处理
            @Override
            protected void onStop() {
            }
        };
        dialog.show();

    }

    protected void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Both parts are padded to two digits; hour 14 and minute 7 give "14:07".
                String hour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
                String min = minute < 10 ? "0" + minute : "" + minute;
                String time = hour + ":" + min;
                tv_predict_time.setText(time);
            }
        }, hourOfDay, minute, true);
        dialog.show();

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("事件提醒");
        // Save is the only toolbar action here; there is no save-and-new mode.
        getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

    }

    protected void submit() {
        //提醒内容不可为空的校验
        if (TextUtils.isEmpty(et_predict_content.getText().toString())) {
            ToastUtil.showShortToast(MakeVisitingPlanOnitemClickActivity.this, "提醒内容不能为空");
        } else {
            String predict_content = et_predict_content.getText().toString();
            // Date and time go out as one string joined by a space; with no time picked the string
            // ends with that space.
            String date = tv_predict_date.getText().toString()
                    + " "
                    + tv_predict_time.getText().toString();

            String employee_name = tv_employee_name.getText().toString();
            String employee_code = this.employee_code;

            // A missing msgCode extra is sent as an empty string rather than null.
            msgCode = (msgCode == null) ? "" : msgCode;

                //事件提醒来的(获取)
                if ("eventItem".equals(getIntent().getStringExtra("flag")) && contentBean.isIsNew()) {

                    // New plan: sends the customer loaded from entity with the edited employee,
                    // date and content; this callback does not override onError.
                    HttpUtils.makeVisitPlan(employee_name,        //被提醒人
                            employee_code,
                            customer_name,
                            customer_code,
                            date,
                            predict_content,
                            "001",
                            "制定回访",          //操作类型_事件提醒
                            msgCode,             //事件提醒的msgcode
                            new PzfwCommonCallback<String>(MakeVisitingPlanOnitemClickActivity.this) {

                                @Override
                                protected void onSuccessResult(String response) {

                                    ResultEntity entity = JSON.parseObject(response, ResultEntity.class);
                                    showMyDialog(entity.getContent());
                                }
                            });

                } else {
                    //处理计划（回访修改）
                    HttpUtils.getModification(entity.getRealVisitEmploy(),
                            entity.getRealVisitEmployCode(),
                            entity.getRealVisitContent(),
                            entity.getReturnVisitCode(),
                            entity.getRealVisitDate(),
                            entity.getIsVisit(),
                            employee_name,
                            employee_code,
                            date,
                            predict_content,
                            msgCode,
                            new PzfwCommonCallback<String>(MakeVisitingPlanOnitemClickActivity.this) {
                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    // Every error is shown in the dialog, whose button then
                                    // finishes the activity.
                                    showMyDialog(ex.getMessage());
                                }

                                @Override
                                protected void onSuccessResult(String response) {
                                    ResultEntity entity = JSON.parseObject(response, ResultEntity.class);
                                    showMyDialog(entity.getContent());
                                }

                                @Override
                                public boolean isShowToast() {
                                    return true;
                                }
                            });
                }
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only the employee picker is handled; a cancelled pick leaves the employee unchanged.
            if (requestCode == 0) {
                EmployeeAllBean.ContentEntity.EmployelistEntity employelistEntity
                        = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
                employee_name = employelistEntity.getName();
                employee_code = employelistEntity.getCode();
                tv_employee_name.setText(employee_name);
                tv_employee_name.setVisibility(View.VISIBLE);

            }

        }
    }

    // 弹出提示框
    protected void showMyDialog(String message) {

        flag_submit = true;

        DialogUtils.createMessageIOSDialog(MakeVisitingPlanOnitemClickActivity.this, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Every reply shown here, success or error, ends the screen once the dialog's
               // button is tapped.
               finish();

            }
        });
    }

}
