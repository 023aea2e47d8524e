/*
 * Shows the event-reminder list of return-visit plans, with a toolbar button to add a plan and one
 * to filter the list. initData builds the adapter and first fills it from
 * EventReminderDao.findAll(). onResume then reloads from the server, shows the result and writes
 * it back through EventReminderDao.saveAll. A filter result arrives in onActivityResult, and the
 * flag field stops the next onResume from overwriting it.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.dao.EventReminderDao;
import com.jalnevio.employee.entity.EmployeeAllBean;
import com.jalnevio.employee.entity.MakeReturnPlanEntity;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.StringUtils;
import com.jalnevio.employee.utils.SystemUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * @des 回访计划的客户页面
 */
@ContentView(R.layout.activity_making_visiting_plan_customer)
public class MakingVisitingPlanCustomerActivity extends BaseActivity {

    @ViewInject(R.id.lv_listview)
    private ListView mListView;
    private MBaseAdapter<MakeReturnPlanEntity.ContentBean> mAdapter;
    /**
     * Set to FILTER_CODE when the filter screen is opened and back to -1 only when the add button
     * is tapped. While it equals FILTER_CODE every onResume skips the server reload, not just the
     * first one after filtering.
     */
    private int flag = -1;

    public static final int FILTER_CODE = 0;


    @Override
    protected void initData() {
        mListView = (ListView) findViewById(R.id.lv_listview);
        // The adapter starts with an empty list, and setData fills it. Each row shows "--" when
        // the name or mobile is empty.
        mAdapter = new MBaseAdapter<MakeReturnPlanEntity.ContentBean>(new ArrayList<MakeReturnPlanEntity.ContentBean>(), this, R.layout.lv_item_making_visiting_plan_customer) {
            @Override
            public void convert(ViewHolder viewHolder, MakeReturnPlanEntity.ContentBean t) {

                viewHolder.setText(R.id.tv_customer, TextUtils.isEmpty(t.getMemberName()) ? "--" : t.getMemberName());
                viewHolder.setText(R.id.tv_update_time, StringUtils.formatServiceTimeV2(t.getUpdateTime()));
                // The regex keeps the first three and last four of eleven digits, so "12345678901"
                // becomes "123****8901". A number that does not match is shown unchanged.
                viewHolder.setText(R.id.tv_phone, TextUtils.isEmpty(t.getMemberMobile()) ? "--" : t.getMemberMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(MakingVisitingPlanCustomerActivity.this, MakeVisitingPlanOnitemClickActivity.class);
                // The tapped row's bean is sent under the key "entity" to the detail screen.
                MakeReturnPlanEntity.ContentBean entity = mAdapter.getItem(position);
                intent.putExtra("entity", entity);
                startActivity(intent);

            }
        });
        // Gives the screen content before the server reply in getDataFromApi replaces it.
        setData(EventReminderDao.findAll());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android runs onActivityResult before onResume, so on return from the filter screen the
        // filtered list is already set and this check keeps it from being overwritten.
        if (flag != FILTER_CODE) {
            getDataFromApi();
        }
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("事件提醒");
        getmToolBarHelper().setRightIv(R.drawable.icon_add).setIvRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = -1;
                Intent intent = new Intent(MakingVisitingPlanCustomerActivity.this, MakeVisitingPlanActivity.class);
                // A new plan is prefilled with the current employee's name and code and the
                // current time as "yyyy-MM-dd HH:mm". It is sent under "entity" with ADD_CODE, so
                // the plan screen opens in add mode.
                EmployeeAllBean.ContentEntity.EmployelistEntity empByMobile = EmployeeDao.getMySelf(MakingVisitingPlanCustomerActivity.this);
                MakeReturnPlanEntity.ContentBean data = new MakeReturnPlanEntity.ContentBean();
                data.setPredictVisitEmploy(empByMobile.getName());
                data.setPredictVisitDate(SystemUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
                data.setPredictVisitEmployCode(empByMobile.getCode());
                intent.putExtra("entity", data);
                intent.putExtra("operation_code", MakeVisitingPlanActivity.ADD_CODE);
                startActivity(intent);
            }
        });
        getmToolBarHelper().getIvRightLeft().setImageResource(R.drawable.icon_screen);
        getmToolBarHelper().getIvRightLeft().setVisibility(View.VISIBLE);
        getmToolBarHelper().getIvRightLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = FILTER_CODE;
                Intent intent = new Intent(MakingVisitingPlanCustomerActivity.this, ScreenMakeVisitingPlanActivity.class);
                startActivityForResult(intent, FILTER_CODE);
            }
        });
    }

    private void getDataFromApi() {
        // On success the JSON is parsed into MakeReturnPlanEntity. Its content list is shown first
        // and then saved with EventReminderDao.saveAll.
        HttpUtils.getMakeVisitPlan("", "", "", "002", new PzfwCommonCallback<String>(this) {

            @Override
            protected void onSuccessResult(String s) {
                MakeReturnPlanEntity entity = JSON.parseObject(s, MakeReturnPlanEntity.class);
                setData(entity.getContent());
                EventReminderDao.saveAll(entity.getContent());
            }
        });
    }

    private void setData(List<MakeReturnPlanEntity.ContentBean> list) {
        // Clearing before addAll replaces the rows instead of appending to the cached ones.
        mAdapter.clear();
        mAdapter.addAll(list);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to FILTER_CODE that has isFlush set to true changes the list. A
        // cancelled filter leaves the current rows as they are.
        if (requestCode == FILTER_CODE && resultCode == RESULT_OK) {
            boolean isFlush = data.getBooleanExtra("isFlush", false);
            if (isFlush) {
                MakeReturnPlanEntity entity = (MakeReturnPlanEntity) data.getSerializableExtra("resultData");
                setData(entity.getContent());

            }
        }
    }
}
