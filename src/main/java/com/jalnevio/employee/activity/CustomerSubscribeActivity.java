/*
 * Shows one day's customer reservations as a chart with one row per selected employee and one
 * column per reservation. Changing the day with the previous, next or title controls, or coming
 * back to the screen, calls clearData and then getData. getData rebuilds the empty rows, adds the
 * chart to layout_test and then asks the server for that day's reservations. The shared date field
 * holds the day on display, and the server callback reads it to drop responses for a day that is
 * no longer shown.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.cusview.ChoiceDateTextView;
import com.jalnevio.employee.cusview.SubscribeChart;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.SubscribeChartEntity;
import com.jalnevio.employee.entity.SubscribeEmployeeEntity;
import com.jalnevio.employee.utils.ConvertUtil;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SharedpreferencesUtil;
import com.jalnevio.employee.utils.SubscribeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 员工预约 展示
 */
@ContentView(R.layout.activity_my_subscribe)
public class CustomerSubscribeActivity extends BaseActivity {

    protected static final String TAG = "CustomerSubscribeActivity";
    public static final String FLAG_SHOW_EM_OR_CUS = "show";
    /**
     * 预约数据
     */
    private SubscribeEmployeeEntity.ContentEntity entity_sub;
    /**
     * 数据库员工数据
     */
    private List<EmployeeAllBean.ContentEntity.EmployelistEntity> list_all_employee;
    /**
     * 自己的员工code码
     */
    private String myself_code;

    /**
     * Holds the chart on display; clearData sets it to null and getData replaces it, so there is
     * never more than one in layout_test.
     */
    private SubscribeChart chart;
    /**
     * xAxis 时间段
     */
    private List<String> titles;
    @ViewInject(R.id.choice_date_vg)
    private ChoiceDateTextView choiceDateTextView;

    private String date;//日期

    private String[] timebuckets;//时间段

    @Override
    protected void initData() {
        // The day starts as today; every later change goes through the listeners below or
        // chooseDate.
        date = DateUtil.getCurrentYMD();
        timebuckets = SubscribeUtils.getTIMEBUCKETS(this);
        choiceDateTextView.setLeftTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps one day back from the day on display, then tears down the old chart before
                // building a new one.
                String content = DateUtil.getCurrentPreYMD(date);
                date = content;
                choiceDateTextView.setTile(content);
                clearData();
                getData();
            }
        });
        choiceDateTextView.setRightTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String content = DateUtil.getCurrentNextYMD(date);
                date = content;
                choiceDateTextView.setTile(content);
                clearData();
                getData();

            }
        });
        choiceDateTextView.setTitleTextViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseDate();
            }
        });
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("顾客预约");
        getmToolBarHelper().setRightIv(R.drawable.icon_nav_setting);
        // Opens the employee choice screen; no result is read here, but onResume rebuilds the
        // chart on return, so the rows re-read the per-employee flags.
        getmToolBarHelper().getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerSubscribeActivity.this, AllEmployeeMutilChooseActivity.class);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a second chart from being stacked under the first when the screen
        // resumes.
        clearData();
        getData();

    }

    private void getData() {
        if (list_all_employee == null) {
            list_all_employee = EmployeeDao.queryAll();
        }
        List<SubscribeChartEntity.ChartItemEntity> list = new ArrayList<>();
        if (titles == null) {
            titles = Arrays.asList(timebuckets);
        }
        // The signed-in user is found by matching this mobile number against each employee's
        // phone.
        String phoneNum = UserInfo.getInstance(this).getMoblie();
        if (list_all_employee != null) {
            for (EmployeeAllBean.ContentEntity.EmployelistEntity employee : list_all_employee) {
                Log.i("mydata", phoneNum + "----" + employee.getPhone());
                if (phoneNum.equals(employee.getPhone())) {
                    myself_code = employee.getCode();
                    // Storing true under the user's own code makes the flag check below always
                    // pass for that employee, so the user's row is always shown.
                    SharedpreferencesUtil.putBoolean(this, myself_code, true);
                }
                // Only employees whose code is stored as true get a row; a missing entry defaults
                // to false and the employee is hidden.
                boolean flag = SharedpreferencesUtil.getBoolean(this, employee.getCode(), false);
                if(flag){
                    String name = employee.getName();
                    SubscribeChartEntity.ChartItemEntity entity = new SubscribeChartEntity.ChartItemEntity();
                    entity.setTitle(name);
                    ArrayList<String> arrayList = new ArrayList<>();
                    for (int i = 0; i < titles.size(); i++) {
                        arrayList.add("");
                    }
                    entity.setContents(arrayList);
                    entity.setEmployeeCode(employee.getCode());
                    // The user's own row is inserted at index 0, so it comes first whatever its
                    // place in the database list.
                    if (employee.getCode().equals(myself_code)) {
                        list.add(0, entity);
                    } else {
                        list.add(entity);
                    }
                }
            }
        }
        SubscribeChartEntity entity = new SubscribeChartEntity();
        entity.setTimes(titles);
        entity.setChartItems(list);
        chart = new SubscribeChart(this, entity, choiceDateTextView.getTitle());
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.layout_test);
        linearLayout.addView(chart);
        // Rows exist before the request is sent, so the response only has to add columns.
        getSubscribeByDate(date);
    }

    /**
     * Detaches the chart from layout_test and drops the reference; getData must follow, or the
     * screen is left with no chart.
     */
    private void clearData() {
        if (chart != null) {
            chart.removeAllViews();
            ((LinearLayout) findViewById(R.id.layout_test)).removeView(chart);
            chart = null;
        }
    }
    /**
     * 获取顾客预约的数据
     */
    private void getSubscribeByDate(final String dateTime) {
        // dateTime is the day this request was made for; the callback compares it with the current
        // date to spot a stale response.
        chart.setDate(dateTime);
        HttpUtils.getSubscribeByDate(date, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String response) {
                SubscribeEmployeeEntity entity = JSON.parseObject(response, SubscribeEmployeeEntity.class);
                entity_sub = entity.getContent();
                // Columns are added only when the response has content and is for the date still
                // shown. Each reservation becomes one column.
                if (entity_sub != null && dateTime.equals(date)) {
                    setData();
                }
            }
        });
    }

    /**
     * Relies on entity_sub and chart both being set, which the callback in getSubscribeByDate
     * ensures before calling this.
     */
    protected void setData() {
        List<SubscribeEmployeeEntity.ContentEntity.ReServationListEntity> reServationList = entity_sub.getReServationList();
        for (SubscribeEmployeeEntity.ContentEntity.ReServationListEntity entity : reServationList) {
            chart.addColumn(entity);
        }
    }

    protected void chooseDate() {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // The month from the picker is zero-based, so one is added; the parts are not
                // zero-padded, so month index 2 and day 7 give "-3-7" after the year.
                String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                CustomerSubscribeActivity.this.date = date;
                choiceDateTextView.setTile(date);

                clearData();
                getData();
            }
        }, DateUtil.getCurrentYear(), ConvertUtil.convert2int(DateUtil.getCurrentMonth(), 1) - 1, ConvertUtil.convert2int(DateUtil.getCurrentDay(), 1)) {
            @Override
            protected void onStop() {
                // 不调用父类的 onStop
            }
        };
        dialog.show();
    }
}
