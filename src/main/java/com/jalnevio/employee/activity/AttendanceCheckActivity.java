/*
 * Shows the logged-in employee's attendance records for one chosen day. initView loads the current
 * employee from EmployeeDao, connects the date field to a date picker and the query button to
 * httpData, and binds an empty adapter to the list. httpData sends the employee code, the date
 * text and the shop code through HttpUtils.GetAppAttendance. On success, fastjson parses the reply
 * and flushData replaces the list contents. A query is refused until a date has been picked.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.AppAttendanceEntity;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 考勤记录查询
 */
@ContentView(R.layout.activity_attendance_check)
public class AttendanceCheckActivity extends BaseActivity {

    @ViewInject(R.id.tv_attendance_name)
    private TextView tv_attendance_name;
    @ViewInject(R.id.tv_attendance_time)
    private TextView tv_attendance_time;
    @ViewInject(R.id.lv_attendance_check)
    private ListView lv_attendance_check;
    @ViewInject(R.id.bt_attendance_time)
    private Button bt_attendance_time;

    /**
     * Set by the picker in year-MM-dd form; the request reads the same value back from the text
     * view.
     */
    private String date;//选择的时间
    private MBaseAdapter mCheckTimeAdapter;
    /**
     * Must be loaded in initView before any query, because httpData reads its code.
     */
    private EmployeeAllBean.ContentEntity.EmployelistEntity employee;//当前登录的员工

    @Override
    protected void initData() {
        initView();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("考勤记录查询");
    }

    /**
     * 初始化界面：显示当前员工姓名，设置日期选择和查询按钮
     */
    private void initView() {
        employee = EmployeeDao.getMySelf(this);
        tv_attendance_name.setText(employee.getName());
        tv_attendance_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseDate();
            }
        });
        // The adapter is created once with an empty list; later results refill it through
        // flushData instead of replacing it.
        mCheckTimeAdapter = CheckTimeAdater(new ArrayList());
        lv_attendance_check.setAdapter(mCheckTimeAdapter);
        bt_attendance_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the query when the field is empty or still shows the prompt text.
                if (tv_attendance_time.getText().toString().isEmpty() || tv_attendance_time.getText().equals("请选择查询日期")) {
                    ToastUtil.showShortToast(AttendanceCheckActivity.this, "请先选择日期");
                    return;
                }
                httpData();
            }
        });
    }


    /**
     * 日期选择器
     */
    private void chooseDate() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int monthOfYear = c.get(Calendar.MONTH);
        int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                //月和日个位数补0
                date = year + "-" + (monthOfYear + 1 <= 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
                tv_attendance_time.setText(date);
                // Switches to the black text colour once a real date is set.
                tv_attendance_time.setTextColor(getResources().getColor(R.color.text_black));
            }
        }, year, monthOfYear, dayOfMonth) {
            @Override
            protected void onStop() {
            }
        };
        dialog.show();
    }

    //考勤展示
    protected MBaseAdapter CheckTimeAdater(List datas) {
        MBaseAdapter<AppAttendanceEntity.ContentBean> mAdapter =
                new MBaseAdapter<AppAttendanceEntity.ContentBean>(datas, this, R.layout.lv_item_attendance_check) {
                    @Override
                    public void convert(ViewHolder viewHolder, AppAttendanceEntity.ContentBean attendance) {
                        // Each record shows its type, time and state.
                        viewHolder.setText(R.id.tv_item_check_type, attendance.getAttendanceType());
                        viewHolder.setText(R.id.tv_item_check_time, attendance.getAttendanceTime());
                        viewHolder.setText(R.id.tv_item_check_state, attendance.getAttendanceState());
                    }
                };
        return mAdapter;
    }

    protected void httpData() {
        HttpUtils.GetAppAttendance(employee.getCode(), tv_attendance_time.getText().toString(), UserInfo.getInstance(this).getShopCode(),
                new PzfwCommonCallback<String>(this, true) {
                    @Override
                    protected void onSuccessResult(String s) {
                        // Parses the reply into the attendance entity before the list is
                        // refreshed.
                        AppAttendanceEntity entity = JSON.parseObject(s, AppAttendanceEntity.class);
                        flushData(entity);
                    }

                    @Override
                    public boolean isShowToast() {
                        return true;
                    }
                });
    }

    /**
     * 刷新考勤列表
     */
    private void flushData(AppAttendanceEntity entity) {
        // Clears first, so a new query replaces the previous day's records instead of appending to
        // them.
        mCheckTimeAdapter.clear();
        mCheckTimeAdapter.addAll(entity.getContent());
    }

}
