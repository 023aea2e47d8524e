/*
 * A date-range filter screen whose start and end both default to today. Tapping either row opens a
 * date picker that writes the chosen day as yyyy-MM-dd into that row's text. The toolbar "confirm"
 * runs check. Only when check passes does the screen return RESULT_OK with the two trimmed dates
 * under START_TIME and END_TIME, then finish.
 */
package com.jalnevio.employee.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 筛选模块的日期选择界面
 *
 */
@ContentView(R.layout.activity_screendate)
public class ScreenDateActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.tv_start_date1)
    private TextView tvStartTime;

    @ViewInject(R.id.tv_end_date1)
    private TextView tvEndTime;

    /**
     * 选择日期
     */
    private String date;

    /**
     * The result is read back from the displayed text, so the labels themselves are the source of
     * truth.
     */
    public String getStartDate() {
        return tvStartTime.getText().toString().trim();
    }

    public String getEndDate() {
        return tvEndTime.getText().toString().trim();
    }

    @ViewInject(R.id.rl_start)
    private RelativeLayout rlStartTime;

    @ViewInject(R.id.rl_end)
    private RelativeLayout rlEndTime;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start:
                chooseDate(true);
                break;
            case R.id.rl_end:
                chooseDate(false);
                break;

            default:
                break;
        }
    }

    /**
     * Public keys for the result extras, plus a request code that callers can use when starting
     * this screen.
     */
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final int REQUEST_CODE_SCREEN_DATE = 1101;

    /**
     * The order of tests matters: start after end, then end before start, then a span over 31
     * days. Each failed test shows its own toast, and the method returns false after any toast or
     * a ParseException. For example, a 40-day span passes the first two tests and is rejected by
     * the third.
     */
    private boolean check() {
        String startTime_s = tvStartTime.getText().toString();
        String endTime_s = tvEndTime.getText().toString();

        Date startDate = DateUtil.formateDateToStr(startTime_s);
        Date endDate = DateUtil.formateDateToStr(endTime_s);
        try {
            if (DateUtil.compareDate(startDate, endDate) == 1) {
                ToastUtil.showToast(ScreenDateActivity.this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT);
            } else if (endDate.before(startDate)) {
                ToastUtil.showToast(ScreenDateActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
            } else if (DateUtil.daysBetween(startDate, endDate) > 31) {
                ToastUtil.showToast(ScreenDateActivity.this, "查询天数不能大于31天", Toast.LENGTH_SHORT);
            } else {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * 选择日期的对话框
     *
     * @param isStart 是否为开始日期
     */
    protected void chooseDate(final boolean isStart) {
        // 当前日期
        Calendar calendar = Calendar.getInstance();
        // The picker always opens on today, not on the date currently shown.
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added before zero-padding. For example,
                // monthOfYear 2 and day 5 give "-03-05".
                date = year + "-" + (monthOfYear + 1 <= 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-"
                        + (dayOfMonth <= 9 ? "0" + dayOfMonth : dayOfMonth);
                if (isStart) {
                    tvStartTime.setText(date);
                } else {
                    tvEndTime.setText(date);
                }
            }
        }, mYear, mMonth, mDay) {
            // onStop is overridden with an empty body, so the dialog's default stop handling does
            // not run.
            @Override
            protected void onStop() {
            }
        };

        dialog.show();
    }

    @Override
    protected void initData() {
        // Both labels start at today's date, which always passes check.
        date = SystemUtil.getCurrentTime("yyyy-MM-dd");
        tvStartTime.setText(date);
        tvEndTime.setText(date);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("筛选");
        getmToolBarHelper().setRightText("确定");
        getmToolBarHelper().getTvRight().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // If validation fails, the screen stays open with the toast shown by
                        // check.
                        if (check()) {
                            Intent intent = new Intent();
                            intent.putExtra(START_TIME, getStartDate());
                            intent.putExtra(END_TIME, getEndDate());
                            setResult(RESULT_OK, intent);
                            ScreenDateActivity.this.finish();
                        }
                    }
                });

    }

}
