/*
 * A filter screen for building a visit plan. It takes a start date, an end date and an optional
 * customer picked in AllCustomerSortedActivity. The toolbar "confirm" calls submit, which
 * validates the range and then calls submitData. submitData queries the server with the two dates,
 * the customer code and a fixed "002". HandleResult parses the reply into a MakeReturnPlanEntity
 * and returns it as "resultData" along with "isFlush" true. It sets RESULT_OK and finishes the
 * screen 100 ms later.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_screen_make_visiting_plan)
public class ScreenMakeVisitingPlanActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.rl_start)
    private RelativeLayout rl_start;
    @ViewInject(R.id.rl_end)
    private RelativeLayout rl_end;
    @ViewInject(R.id.rl_customer)
    private RelativeLayout rl_customer;
    @ViewInject(R.id.tv_start_date)
    private TextView tv_start_date;
    @ViewInject(R.id.tv_end_date)
    private TextView tv_end_date;
    @ViewInject(R.id.tv_customer_name)
    private TextView tv_customer_name;

    private String date;
    /**
     * Stays null until a customer is picked, and submitData sends whatever value it holds.
     */
    private String customerCode;
    private String customerName;
    /**
     * Day count between the two dates, kept only for the 31-day limit check.
     */
    private int daysDifference;

    @Override
    protected void initData() {
        // The title is set here, while the right-hand "confirm" button is wired in initActionBar.
        getmToolBarHelper().setToolBarTitle("筛选");
        initView();
        initListener();
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * An end date before the start, or a span over 31 days, returns after a toast without sending
     * any request.
     */
    protected void submit() {
        String startTime_s = tv_start_date.getText().toString();
        String endTime_s = tv_end_date.getText().toString();

        Date startDate = DateUtil.formateDateToStr(startTime_s);
        Date endDate = DateUtil.formateDateToStr(endTime_s);
        // A compareDate result of 1 is treated as the start being later than the end.
        if (DateUtil.compareDate(startDate, endDate) == 1) {
            ToastUtil.showToast(ScreenMakeVisitingPlanActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT);
        } else {
            try {
                if (endDate.before(startDate)) {
                    ToastUtil.showToast(ScreenMakeVisitingPlanActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                daysDifference = DateUtil.daysBetween(startDate, endDate);
                if (daysDifference > 31) {
                    ToastUtil.showToast(ScreenMakeVisitingPlanActivity.this, "查询天数不能大于31天", Toast.LENGTH_SHORT);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            submitData();
        }
    }


    private void initView() {
        // Both dates start at today, in yyyy-MM-dd format, matching the format written by the
        // picker.
        date = SystemUtil.getCurrentTime("yyyy-MM-dd");
        tv_start_date.setText(date);
        tv_end_date.setText(date);
    }

    private void initListener() {
        rl_start.setOnClickListener(this);
        rl_end.setOnClickListener(this);
        rl_customer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start:
                chooseDate(true);
                break;
            case R.id.rl_end:
                chooseDate(false);
                break;
            case R.id.rl_customer:
                Intent intent = new Intent(ScreenMakeVisitingPlanActivity.this, AllCustomerSortedActivity.class);
                // Request code 0 is the value onActivityResult checks for.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so cancelling the picker keeps any earlier customer.
        if (resultCode == RESULT_OK && requestCode == 0) {
            // The chosen customer arrives as the "customer" extra, and its code and name are
            // copied into fields.
            CustomerFollowUpEntity.ContentEntity.MemberListEntity entity = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) data.getSerializableExtra("customer");
            customerCode = entity.getCode();
            customerName = entity.getName();
            tv_customer_name.setText(customerName);
        }
    }

    private void submitData() {
        HttpUtils.getMakeVisitPlan(tv_start_date.getText().toString(), tv_end_date.getText().toString(),
                customerCode, "002", new PzfwCommonCallback<String>(this) {
                    @Override
                    protected void onSuccessResult(String s) {
                        HandleResult(s);
                    }

                    // Both overrides return true, asking the callback to show its toast and
                    // loading dialog for this request.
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

    protected void HandleResult(String result) {
        MakeReturnPlanEntity makeReturnPlanEntity = JSON.parseObject(result, MakeReturnPlanEntity.class);
        Log.i("mydata", "制定回访计划筛选--->" + makeReturnPlanEntity.toString());

        Intent intent = new Intent();
        intent.putExtra("resultData", makeReturnPlanEntity);
        intent.putExtra("isFlush", true);
        // The result is set before the finish is scheduled, so it is in place when the screen
        // closes.
        setResult(RESULT_OK, intent);

        // The Handler is created on the thread running the callback, and the delay is 100 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ScreenMakeVisitingPlanActivity.this.finish();
            }
        }, 100);
    }

    /**
     * 选择日期的对话框
     *
     * @param isStart 是否为开始日期
     */
    protected void chooseDate(final boolean isStart) {
        // 当前日期
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same formatting as ScreenDateActivity: a 1-based, zero-padded month and a
                // zero-padded day, e.g. "-03-05".
                date = year + "-" + (monthOfYear + 1 <= 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                        + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
                if (isStart) {
                    tv_start_date.setText(date);
                } else {
                    tv_end_date.setText(date);
                }
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }
}
