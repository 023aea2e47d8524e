/*
 * Collects the filters for a visit follow-up query and opens CustomerVisitingActivity with them.
 * Both dates start as today and the handled status starts as 全部. The customer, employee and status
 * come back from picker screens under request codes 0, 1 and 2, and each is stored in entity as it
 * arrives. Pressing 确定 checks the date range before starting the result screen.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnevio.employee.R;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.entity.CustomerFollowUpEntity;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.DialogUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ToastUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_customervisitingquery)
public class CustomerVisitingQueryActivity extends BaseActivity {

    public static final String FLAG_PARAMS = "customer_visiting_params";
    @ViewInject(R.id.tv_visiting)
    private TextView tv_visiting;
    @ViewInject(R.id.tv_start_date1)
    private TextView tv_start_date1;
    @ViewInject(R.id.tv_end_date1)
    private TextView tv_end_date1;
    @ViewInject(R.id.tv_customer_name)
    private TextView tv_customer_name;
    @ViewInject(R.id.tv_employee_name)
    private TextView tv_employee_name;
    private QueryEventEntity entity;

    /**
     * Creating entity at construction means it already exists when initData, the pickers' results
     * or chooseDate write into it.
     */
    public CustomerVisitingQueryActivity() {
        entity = new QueryEventEntity();
    }

    @Override
    protected void initData() {
        String date = SystemUtil.getCurrentTime("yyyy-MM-dd");
        tv_start_date1.setText(date);
        tv_end_date1.setText(date);
        entity.startDate = date;
        entity.endDate = date;
        // Stored as the display label; CustomerVisitingActivity turns it into the value the
        // request needs.
        entity.isHandle = "全部";

    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("事件提醒查询筛选");
        getmToolBarHelper().setRightText("确定").setTvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndPut();
            }
        });
    }

    public String getStartDate() {
        return tv_start_date1.getText().toString().trim();
    }

    public String getEndDate() {
        return tv_end_date1.getText().toString().trim();
    }

    @Event({R.id.rl_start, R.id.rl_end, R.id.rl_customer_visiting, R.id.rl_employee, R.id.rl_isVisiting})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start:
                chooseDate(true);
                break;
            case R.id.rl_end:
                chooseDate(false);
                break;
            case R.id.rl_customer_visiting:
                // Request codes 0, 1 and 2 tell onActivityResult which picker is answering:
                // customer, employee or handled status.
                Intent intent = new Intent(this, AllCustomerSortedActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_employee:
                intent = new Intent(this, AllEmployeSortedActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_isVisiting:
                intent = new Intent(this, IsHandleActivity.class);
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the dates from the text views; chooseDate updates each view and the matching entity
     * field together, so both hold the same dates.
     */
    private void checkAndPut() {
        String startTime = tv_start_date1.getText().toString();
        String endTime = tv_end_date1.getText().toString();
        Date startDate = DateUtil.formateDateToStr(startTime);
        Date endDate = DateUtil.formateDateToStr(endTime);
        // A start date later than the end date is refused here with a message, and nothing is
        // opened.
        if (DateUtil.compareDate(startDate, endDate) == 1) {
            ToastUtil.showToast(this, "开始日期不能大于结束日期", Toast.LENGTH_SHORT);
        } else {
            try {
                if (endDate.before(startDate)) {
                    ToastUtil.showToast(this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                // The range can be at most 31 days: a range of 31 days passes and one of 32 is
                // refused.
                if (DateUtil.daysBetween(startDate, endDate) > 31) {
                    ToastUtil.showToast(this, "查询天数不能大于31天", Toast.LENGTH_SHORT);
                    return;
                }

            } catch (ParseException e) {
                // If working out the day count throws, the error is only printed and the query is
                // still opened.
                e.printStackTrace();
            }
            Intent intent = new Intent(this, CustomerVisitingActivity.class);
            // The whole filter travels as one Serializable extra under FLAG_PARAMS.
            intent.putExtra(FLAG_PARAMS, entity);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are used; a cancelled picker leaves the earlier choice in
        // place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 0) {
                CustomerFollowUpEntity.ContentEntity.MemberListEntity customer = (CustomerFollowUpEntity.ContentEntity.MemberListEntity) data.getSerializableExtra("customer");
                tv_customer_name.setText(customer.getName());
                tv_customer_name.setVisibility(View.VISIBLE);
                entity.customer = customer;
            }
            if (requestCode == 1) {
                EmployeeAllBean.ContentEntity.EmployelistEntity employee = (EmployeeAllBean.ContentEntity.EmployelistEntity) data.getSerializableExtra("choose_employee");
                tv_employee_name.setText(employee.getName());
                tv_employee_name.setVisibility(View.VISIBLE);
                entity.employee = employee;
            }
            if(requestCode ==2){
                // The status label is shown as it is and stored raw, for the result screen to
                // translate.
                String isVisit = data.getStringExtra("isHandle");
                tv_visiting.setText(isVisit);
                entity.isHandle = isVisit;
            }
        }
    }

    /**
     * flag true sets the start date and false sets the end date.
     */
    protected void chooseDate(final boolean flag) {
        DialogUtils.showDatePickerDialog(this, new DialogUtils.OnDateStrSetListener() {
            @Override
            public void dateStr(String date) {
                if (flag) {
                    entity.startDate = date;
                    tv_start_date1.setText(date);
                } else {
                    entity.endDate = date;
                    tv_end_date1.setText(date);
                }
            }
        });
    }

    /**
     * Query filter handed to CustomerVisitingActivity. As a Serializable intent extra it is
     * copied, so changes the result screen makes to it do not reach this form's instance. customer
     * and employee stay null until picked, and the result screen then fills in empty-coded
     * placeholders.
     */
    public static class QueryEventEntity implements Serializable {
        public String startDate;
        public String endDate;
        public CustomerFollowUpEntity.ContentEntity.MemberListEntity customer;
        public EmployeeAllBean.ContentEntity.EmployelistEntity employee;
        public String isHandle;

        public QueryEventEntity() {

        }
    }
}
