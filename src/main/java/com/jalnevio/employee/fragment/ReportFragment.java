/*
 * Report-statistics tab. Each tile either opens a report activity directly or first asks
 * ScreenDateActivity for a filter and then opens the report. The filtered path uses
 * startActivityForResult with one request code per report. onActivityResult matches that code,
 * retargets the returned Intent to the matching report activity and starts it, so whatever
 * ScreenDateActivity put in the Intent reaches the report unchanged.
 */
package com.jalnevio.employee.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalnevio.employee.R;
import com.jalnevio.employee.activity.CustomerVisitingQueryActivity;
import com.jalnevio.employee.activity.MyCapacityActivity;
import com.jalnevio.employee.activity.MyCustomerActivity;
import com.jalnevio.employee.activity.MyDeductActivity;
import com.jalnevio.employee.activity.MyPerformanceActivity;
import com.jalnevio.employee.activity.MyRankingActivity;
import com.jalnevio.employee.activity.ScreenDateActivity;
import com.jalnevio.employee.base.BaseFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 报表统计
 */
@ContentView(R.layout.main_fragment_report)
public class ReportFragment extends BaseFragment {

    /**
     * Uses an empty argument bundle; the fragment takes no parameters.
     */
    public static ReportFragment newInstance() {
        Bundle args = new Bundle();
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Six tiles are bound through xUtils. The two customer tiles open their screens at once, while
     * the other four go through the date-filter screen first.
     */
    @Event({R.id.layout_emp_customer,R.id.layout_customer_return, R.id.layout_staff_list,R.id.layout_my_capacity,R.id.layout_my_deduct,R.id.layout_my_performance})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.layout_emp_customer:
                startActivity(new Intent(getActivity(), MyCustomerActivity.class));
                break;
            case R.id.layout_customer_return:
                startActivity(new Intent(getActivity(),CustomerVisitingQueryActivity.class));
                break;
            case R.id.layout_staff_list:
                //员工排行榜
                startActivityForResult(new Intent(getActivity(), ScreenDateActivity.class), FLAG_MY_RANK);
                break;
            case R.id.layout_my_capacity:
                //我的绩效
                startActivityForResult(new Intent(getActivity(), ScreenDateActivity.class), FLAG_MY_CAPACITY);
                break;
            case R.id.layout_my_deduct:
                //我的扣款
                startActivityForResult(new Intent(getActivity(), ScreenDateActivity.class), FLAG_MY_DEDUCT);
                break;
            case R.id.layout_my_performance:
                //我的业绩
                startActivityForResult(new Intent(getActivity(), ScreenDateActivity.class), FLAG_MY_PERFORMANCE);
                break;
        }
    }

    /**
     * These request codes identify which report was asked for when ScreenDateActivity returns.
     * They only need to differ from each other within this fragment.
     */
    private static final int FLAG_MY_RANK = 1301;
    private static final int FLAG_MY_CAPACITY = 1302;
    private static final int FLAG_MY_DEDUCT = 1303;
    private static final int FLAG_MY_PERFORMANCE = 1304;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues. Any other result, such as backing out of the filter screen,
        // opens no report, and an unmatched request code is ignored.
        if(resultCode==Activity.RESULT_OK){
            switch (requestCode){
                case FLAG_MY_RANK:
                    // Reuses the returned Intent: setClass changes its target while its extras
                    // stay. For example, tapping layout_my_deduct sends 1303, and a RESULT_OK for
                    // 1303 opens MyDeductActivity with the chosen filter.
                    data.setClass(getActivity(), MyRankingActivity.class);
                    startActivity(data);
                    break;
                case FLAG_MY_CAPACITY:
                    data.setClass(getActivity(), MyCapacityActivity.class);
                    startActivity(data);
                    break;
                case FLAG_MY_DEDUCT:
                    data.setClass(getActivity(), MyDeductActivity.class);
                    startActivity(data);
                    break;
                case FLAG_MY_PERFORMANCE:
                    data.setClass(getActivity(), MyPerformanceActivity.class);
                    startActivity(data);
                    break;

            }
        }
    }
}
