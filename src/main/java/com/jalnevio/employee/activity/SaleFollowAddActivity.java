/*
 * A form for adding one sale-follow entry for a customer under a sale plan, both received as
 * serializable intent extras. initView fills in defaults (the logged-in employee, the plan name
 * and the current time) and wires the pickers and voice-memo controls. The service time comes from
 * a date dialog that chains into a time dialog, and the employee comes from
 * AllEmployeSortedActivity through onActivityResult. On save, getBean validates the form and
 * builds the request bean, and submitData uploads it with the recorded MP3 through HttpUtils, then
 * shows a dialog that finishes the activity. The RecordPopupWindow field is shared by the record,
 * play, delete and submit paths, and initView creates it before any of them can run.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.MP3PlayerPopupWindow;
import com.jalnevio.employee.cusview.RecordPopupWindow;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.SaleFollowForPlanEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.File;
import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_sale_follow_add)
public class SaleFollowAddActivity extends BaseActivity {
    private static final String TAG= "SaleFollowAddActivity";
    @ViewInject(R.id.rl_service_time)
    private RelativeLayout rlServiceTime;
    @ViewInject(R.id.tv_service_time)
    private TextView tvServiceTime;
    @ViewInject(R.id.rl_service_person)
    private RelativeLayout rlServicePerson;
    @ViewInject(R.id.tv_service_name)
    private TextView tvServiceName;
    @ViewInject(R.id.tv_sale_plan_name)
    private TextView tvSalePlanName;
    @ViewInject(R.id.et_sale_plan_content)
    private EditText etSalePlanContent;
    @ViewInject(R.id.tv_record_complete_time)
    private TextView tvCompleteTime;
    @ViewInject(R.id.tv_record_delete)
    private TextView tvRecordDelete;
    @ViewInject(R.id.iv_record)
    private ImageView ivRecord;
    /**
     * Sale plan extra; getBean copies its plan name, code and id into every new entry.
     */
    private SaleFollowForPlanEntity data;
    /**
     * Customer the entry is for; it supplies the title and the customer code, name and id.
     */
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    /**
     * Date part "yyyy-MM-dd" set by the date picker; it is joined with time to form the service
     * time text.
     */
    private String date;
    private String time;

    /**
     * Request code for the employee picker; onActivityResult accepts a result only when it carries
     * this code.
     */
    public static int ADD_SALE_FOLLOW_CODE = 0;
    /**
     * Service employee; it starts as the logged-in user from EmployeeDao.getMySelf and is replaced
     * by the picker's result.
     */
    private EmployeeAllBean.ContentEntity.EmployelistEntity employee;

    private static final String TITLE_PREFIX = "销售跟进-";



    @Override
    protected void initData() {
        // initView reads both extras straight away, so the caller has to pass "data" and
        // "dataSaleFollow".
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("data");
        // 销售计划数据
        data = (SaleFollowForPlanEntity) getIntent().getSerializableExtra("dataSaleFollow");

        initView();

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();

            }
        });
    }

    private void initView() {
        getmToolBarHelper().setToolBarTitle(TITLE_PREFIX+entity.getName());
        employee = EmployeeDao.getMySelf(this);
        tvServiceName.setText(employee.getName());

        tvSalePlanName.setText(data.getContent().getSalesPlanName());
        // The service time defaults to the current date and time until the user picks another.
        tvServiceTime.setText(DateUtil.getCurrentDateTime());

        rlServiceTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();


            }
        });
        rlServicePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaleFollowAddActivity.this, AllEmployeSortedActivity.class);
                startActivityForResult(intent,ADD_SALE_FOLLOW_CODE);

            }
        });

        ivRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh record window replaces the old one only while no recording exists, so a
                // recording keeps its length. An existing recording blocks a new one until the user
                // deletes it.
                if (!popupWindowMP3Record.hasMP3File()){
                    popupWindowMP3Record = new RecordPopupWindow(SaleFollowAddActivity.this,"salefollow");
                    popupWindowMP3Record.showPopupWindow(v);
                }else {
                    ToastUtil.showShortToast(SaleFollowAddActivity.this,"已有录音，如想重新录入，请删除已又录音！");
                }

            }
        });
        // This label acts as the play control: each tap with a recording present opens a new
        // player popup on the current MP3 file.
        tvCompleteTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File()){
                    ToastUtil.showShortToast(SaleFollowAddActivity.this,"开始播放");
                    popupWindowMP3Player = new MP3PlayerPopupWindow(SaleFollowAddActivity.this,popupWindowMP3Record.getMP3File());
                    popupWindowMP3Player.showPopupWindow(v);
                }
            }
        });
        tvRecordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File()){
                    // Only the file on disk is removed; the same RecordPopupWindow object stays in
                    // the field.
                    File mp3File = popupWindowMP3Record.getMP3File();
                    mp3File.delete();//已删除
                    ToastUtil.showLongToast(SaleFollowAddActivity.this,"删除成功");
                }
            }
        });


        // Created here so that the record, play, delete and submit paths all have a window to
        // query.
        popupWindowMP3Record = new RecordPopupWindow(SaleFollowAddActivity.this,"salefollow");

        if (popupWindowMP3Record.hasMP3File()){
            Log.i("mydata", "有货-->"+ popupWindowMP3Record.getRecordTime());
        }

    }

    /**
     * 提交数据
     */
    protected void submitData() {
        // getBean returns null after showing its own toast when validation fails, so nothing is
        // sent in that case.
        SaleFollowForPlanEntity.ContentBean.SalesFollowListBean tempBean = getBean();
        if (tempBean != null){

            // This can be null when only text content was entered, which getBean allows.
            File mp3File = popupWindowMP3Record.getMP3File();
            HttpUtils.putSaleFollowEntityToServer(tempBean, mp3File, new PzfwCommonCallback<String>(SaleFollowAddActivity.this) {


                @Override
                protected void onSuccessResult(String response) {
                    // The dialog's button calls finish, closing the form only after a successful
                    // save.
                    showMessageDialog();
                }

                @Override
                public boolean isShowToast() {
                    return true;
                }

                @Override
                public boolean isShowDialog() {
                    return true;
                }
            });

        }
    }

    private MP3PlayerPopupWindow popupWindowMP3Player;
    private RecordPopupWindow popupWindowMP3Record;

    /**
     * Checks run in this order: employee, service time, then content-or-voice, and the first
     * failure toasts and returns null. Empty text is accepted only when getMP3File is non-null;
     * for example, a voice memo with no text passes, while no memo and no text is rejected.
     */
    private SaleFollowForPlanEntity.ContentBean.SalesFollowListBean getBean() {
        SaleFollowForPlanEntity.ContentBean.SalesFollowListBean addBean = null;
        if (employee == null){
            ToastUtil.showLongToast(this,"服务人员不能为空");
            return addBean;
        }

        String serviceTime = tvServiceTime.getText().toString();
        if (TextUtils.isEmpty(serviceTime)){
            ToastUtil.showLongToast(this, "服务时间不能为空");
            return addBean;
        }

        String followContent = etSalePlanContent.getText().toString();
        if (TextUtils.isEmpty(followContent)){
            if (popupWindowMP3Record.getMP3File() == null){
                ToastUtil.showLongToast(this, "跟进内容或者语音备忘录必须填写一个");
                return addBean;
            }
        }
        addBean = new SaleFollowForPlanEntity.ContentBean.SalesFollowListBean();

        // Add and update times are both stamped now, separately from the user-chosen service time.
        addBean.setAddDate(DateUtil.getCurrentDateTime());
        addBean.setUpdateTime(DateUtil.getCurrentDateTime());

        addBean.setPlanName(data.getContent().getSalesPlanName());

        addBean.setPlanCode(data.getContent().getSalesPlanCode());
        addBean.setPlanId(data.getContent().getSalesPlanId());

        addBean.setServiceEmployeeCode(employee.getCode());
        // Employee ids are sent as 0; the employee is identified by code.
        addBean.setServiceEmployeeId(0);

        addBean.setServiceEmployeeName(tvServiceName.getText().toString());
        addBean.setServiceTime(tvServiceTime.getText().toString());

        addBean.setLastmodifierCode(employee.getCode());
        addBean.setLastmodifierName(employee.getName());

        addBean.setCreatePersonCode(employee.getCode());
        addBean.setCreatePersonId(0);
        addBean.setCreatePersonName(employee.getName());

        addBean.setShopCode(UserInfo.getInstance(this).getShopCode());

        addBean.setShopName(UserInfo.getInstance(this).getShopName());

        addBean.setActive(true);


        addBean.setCustomerCode(entity.getCode());
        addBean.setCustomerName(entity.getName());
        addBean.setCustomerId(entity.getCiId());
        addBean.setDeleteState(false);



        addBean.setFollowContent(followContent);
        // Voice length in seconds
        addBean.setFollowVoiceLenth((int) (popupWindowMP3Record.getRecordTime()/1000));
        return addBean;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picked employee arrives under "choose_employee" and replaces the current one, so
        // getBean and the name label both use it.
        if (resultCode == RESULT_OK && requestCode == ADD_SALE_FOLLOW_CODE){
            employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
            tvServiceName.setText(employee.getName());
        }
    }

    protected void showMessageDialog() {
        DialogUtils.createMessageIOSDialog(SaleFollowAddActivity.this,"保存成功",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Calendar.MONTH is zero-based, the same base DatePickerDialog expects, so it is passed
     * through unchanged.
     */
    private void chooseDate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(SaleFollowAddActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added, and values below 10 are zero-padded.
                // For example, monthOfYear 2 and dayOfMonth 5 give "-03-05" after the year.
                date = year + "-" + ((monthOfYear + 1) > 9 ? (monthOfYear + 1) : ("0" + (monthOfYear + 1))) + "-"
                        + (dayOfMonth > 9 ? dayOfMonth : ("0" + dayOfMonth));

                // The time dialog opens only after a date is set, so date is never null when
                // onTimeSet builds the text.
                chooseTime();
            }

        }, year, month, day) {

            // The empty override replaces DatePickerDialog's own stop handling.
            @Override
            protected void onStop() {
            }
        };

        datePickerDialog.show();
    }

    protected void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        final int hoursOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        final int minutes = calendar.get(Calendar.MINUTE);




        // The final true selects the 24-hour view, starting at the current hour and minute.
        final TimePickerDialog timePicker = new TimePickerDialog(SaleFollowAddActivity.this, new TimePickerDialog
                .OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String _hour = "";
                String _minute = "";

                // Hours and minutes are zero-padded to two digits, so 9 and 7 become "09:07".
                if (hourOfDay < 10) {
                    _hour = "0" + hourOfDay;
                } else {
                    _hour = hourOfDay + "";
                }

                if (minute < 10) {
                    _minute = "0" + minute;
                } else {
                    _minute = minute + "";
                }

                time = _hour + ":" + _minute;

                tvServiceTime.setText(date + " " + time);




            }
        }, hoursOfDay, minutes, true);

        timePicker.show();
    }

    @Override
    protected void onDestroy() {
        if (popupWindowMP3Player != null){
            popupWindowMP3Player.dismissPopupWindow();
        }
        // Temporary recording files are removed through deleteAllFileTemp whenever a recording
        // exists, whether or not it was submitted.
        if (popupWindowMP3Record != null && popupWindowMP3Record.hasMP3File()) {
            popupWindowMP3Record.deleteAllFileTemp();
        }
        super.onDestroy();
    }
}
