/*
 * Builds and saves a nursing record for the customer passed in the launching Intent under
 * "entity", whose name also titles the toolbar. On start the service employee defaults to the
 * signed-in employee from EmployeeDao, and the service date defaults to the current time. Tapping
 * the employee row opens AllEmployeSortedActivity for a result, and tapping the time row chains a
 * date picker into a time picker. The toolbar's save text runs checkData, which turns the form
 * into a NursingFilesEntity.ContentBean, and submitData posts it through HttpUtils; a dialog then
 * confirms the save and its button closes the screen. The employee, entity and date fields are
 * shared by these steps, and checkData reads values that initData and initView fill in.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.NursingFilesEntity;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.Calendar;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_nursing_files)
public class AddNursingFilesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Joined to the customer's name to form the toolbar title.
     */
    private static final String TITLE_PREFIX = "护理档案-";
    @ViewInject(R.id.tv_employee_name)
    private TextView tv_employee_name;
    @ViewInject(R.id.rl_employee_name)
    private RelativeLayout rl_employee_name;
    @ViewInject(R.id.tv_service_date)
    private TextView tv_service_date;
    @ViewInject(R.id.tv_service_time)
    private TextView tv_service_time;
    @ViewInject(R.id.rl_service_time)
    private RelativeLayout rl_service_time;
    @ViewInject(R.id.et_content)
    private EditText et_content;
    /**
     * Service employee sent with the record. It starts as the signed-in employee and is replaced
     * by whoever is picked in AllEmployeSortedActivity.
     */
    private EmployeeAllBean.ContentEntity.EmployelistEntity employee;
    /**
     * Customer the record belongs to, read from the launching Intent; its code and name go into
     * the saved bean.
     */
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    /**
     * Starts as the yyyy-MM-dd HH:mm time from initView, and the date picker overwrites it with a
     * yyyy-MM-dd value. Whichever value it last holds is sent as both addDate and updateTime.
     */
    private String date;


    @Override
    protected void initData() {
        // entity must be set here because the title line below reads its name, and checkData later
        // reads its code and name.
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("entity");
        getmToolBarHelper().setToolBarTitle(TITLE_PREFIX+entity.getName());
        // initView fills employee and date, which checkData reads when the record is saved.
        initView();
        initListener();
    }

    @Override
    protected void initActionBar() {
        // The right-hand toolbar text acts as the save button.
        getmToolBarHelper().setRightText("保存").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });
    }



    /**
     * 上传资料
     *
     */
    protected void submitData() {
        // checkData returns null after showing a toast when the nursing content is empty, so no
        // request is sent in that case.
        final NursingFilesEntity.ContentBean contentBean = checkData();
        if (contentBean != null) {
            HttpUtils.saveNursingFiles(contentBean, new PzfwCommonCallback<String>(AddNursingFilesActivity.this) {
                @Override
                protected void onSuccessResult(String details) {
                    Log.i("mydata", "增加护理档案--->" + details);
                    // The dialog opens from the callback's onSuccessResult, and its button
                    // finishes this activity.
                    showMessageDialog();
                }
            });
        }
    }

    /**
     * 保存成功对话框
     */
    protected void showMessageDialog() {
        //提示用户已保存成功
        DialogUtils.createMessageIOSDialog(AddNursingFilesActivity.this, "保存成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 检查数据
     */
    private NursingFilesEntity.ContentBean checkData() {
        String employeeName = tv_employee_name.getText().toString();
        // The code comes from the employee field and the name from the label; onActivityResult and
        // initView set both from the same employee, so they stay in step.
        String employeeCode = employee.getCode();
        // A picked time shows beside the picked date; the default date already holds the time.
        String serviceDate = (tv_service_date.getText() + " " + tv_service_time.getText()).trim();
        NursingFilesEntity.ContentBean contentBean = null;
        // Only the nursing content is checked; if the box is empty, a toast is shown and
        // contentBean stays null.
        if(TextUtils.isEmpty(et_content.getText().toString())){
            ToastUtil.showShortToast(AddNursingFilesActivity.this,"护理内容不能为空");
        }else{
            String content = et_content.getText().toString();
            contentBean = new NursingFilesEntity.ContentBean();
            contentBean.achiversContent = content;
            contentBean.customerCode = entity.getCode();
            contentBean.customerName = entity.getName();
            contentBean.serviceTime = serviceDate;
            contentBean.serviceEmployeeName = employeeName;
            contentBean.serviceEmployeeCode = employeeCode;
            // The creator is always the signed-in employee, even when a different service employee
            // was picked.
            EmployeeAllBean.ContentEntity.EmployelistEntity mSelf = EmployeeDao.getMySelf(this);
            contentBean.createPersonName = mSelf.getName();
            contentBean.createPersonCode = mSelf.getCode();
            contentBean.addDate = date;
            contentBean.isActive = true;
            contentBean.deleteState = false;
            contentBean.shopCode = UserInfo.getInstance(this).getShopCode();
            contentBean.shopName = UserInfo.getInstance(this).getShopName();
            // On a new record the last modifier is the same person as the creator.
            contentBean.lastmodifierCode = contentBean.createPersonCode;
            contentBean.lastmodifierName = contentBean.createPersonName;
            contentBean.updateTime =  date;
        }
        return contentBean;
    }

    private void initView() {
        employee = EmployeeDao.getMySelf(this);
        tv_employee_name.setText(employee.getName());
        // The current time is shown as the default service date and kept in date for addDate and
        // updateTime.
        date = SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm");
        tv_service_date.setText(date);


    }

    private void initListener() {
        rl_employee_name.setOnClickListener(this);
        rl_service_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_employee_name:
                //跳转至员工筛选界面
                Intent intent = new Intent(this, AllEmployeSortedActivity.class);
                // onActivityResult checks for request code 0 to recognise this pick.
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_service_time:
                chooseDate(v);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 0 replaces employee; a cancelled pick keeps the previous
        // employee and label.
        if (resultCode == RESULT_OK && requestCode == 0) {
            // The key is the same EMPLOYEE constant that AllEmployeSortedActivity uses when it
            // puts the chosen employee on its result.
            employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra(AllEmployeSortedActivity.EMPLOYEE);
            tv_employee_name.setText(employee.getName());
        }
    }

    private void chooseDate(View v) {
        // The date picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(AddNursingFilesActivity.this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months run 0 to 11, so one is added, and a month or day below 10 gets
                // a leading zero; month index 2 with day 5 gives year-03-05.
                date = year+"-"+(monthOfYear+1<=9?("0"+(monthOfYear+1)):(monthOfYear+1))+"-"+(dayOfMonth<=9?("0"+dayOfMonth):(dayOfMonth));
                tv_service_date.setText(date);
                // Setting a date opens the time picker straight away.
                chooseTime();
            }
        },year,monthOfYear,dayOfMonth){
            @Override
            protected void onStop() {
                // Deliberately does not call super.onStop()
            }
        };
        dpd.show();
    }


    protected void chooseTime() {
        Calendar calendar = Calendar.getInstance();
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // The time picker opens at the current hour and minute, and the true argument selects
        // 24-hour mode.
        TimePickerDialog tpd = new TimePickerDialog(AddNursingFilesActivity.this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                String hourString;
                String minuteString;
                // Hour and minute are padded to two digits, so hour 9 and minute 5 become "09:05".
                if (hourOfDay < 10) {
                    hourString = "0"+hourOfDay;
                } else {
                    hourString = ""+hourOfDay;
                }

                if (minute < 10) {
                    minuteString = "0"+ minute;
                } else {
                   minuteString = "" + minute;
                }
                String time = hourString+":"+minuteString;
                // The time goes in its own label; checkData joins it after the date label with a
                // space and trims the result.
                tv_service_time.setText(time);
            }
        },hourOfDay,minute,true);
        tpd.show();
    }


}
