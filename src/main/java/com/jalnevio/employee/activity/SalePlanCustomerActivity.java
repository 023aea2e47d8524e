/*
 * Shows every sale plan of one customer, whose archive arrives in the intent under "data". The
 * list is cleared and refetched on each resume, and each row is coloured by plan status and by
 * whether the plan is major. A tap opens a different screen depending on status. Outside
 * customer-selection mode, an add icon opens plan creation for the same customer. The two status
 * mappers turn a status code into the label and colour shown in each row.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.entity.SaleFollowSalePlanNursingArcEntity;
import com.jalnevio.employee.entity.SalePlanDetailEntity;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 方案列表
 * 单个顾客所有销售方案
 */
@ContentView(R.layout.activity_sale_plan_customer)
public class SalePlanCustomerActivity extends BaseActivity {
    @ViewInject(R.id.lv_sale_plan_customer)
    private ListView lvSalPlanCustomer;
    private MBaseAdapter<SalePlanDetailEntity.ContentBean> adapter;
    /**
     * The toolbar title is this prefix followed by the customer's name.
     */
    public static final String TITLE_PREFIX = "销售方案-";
    private SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity entity;
    private String shopCode;
    private String customer_state;
    /**
     * True when the state is "selector_customer"; then no add icon is set.
     */
    private boolean isInSelectCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a plan added or changed on another screen appears on return.
        getData();
    }

    @Override
    protected void initActionBar() {
        shopCode = getIntent().getStringExtra("shopCode");
        customer_state = getIntent().getStringExtra("customer_state");
        isInSelectCustomer = "selector_customer".equals(customer_state);
        if (!isInSelectCustomer) {
            getmToolBarHelper().setRightIv(R.drawable.icon_add).setIvRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SalePlanCustomerActivity.this, SaleProjectAddActivity.class);
                    intent.putExtra("data", entity);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Called from initData after the adapter exists, because the click handler reads items from
     * it.
     */
    private void initView() {
        lvSalPlanCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SalePlanDetailEntity.ContentBean item = adapter.getItem(position);

                Intent intent;
                // A plan that did not pass opens the no-pass screen and every other status opens
                // the detail screen. Both receive the plan, the customer, the shop code and the
                // state.
                if (Constants.NO_PASS == item.getsP_StatusCode()) {
                    intent = new Intent(SalePlanCustomerActivity.this, SaleProjectNoPassActivity.class);
                } else {
                    intent = new Intent(SalePlanCustomerActivity.this, SaleProjectDetailItemActivity.class);
                }
                intent.putExtra("dataFromSalePlanList", item);
                intent.putExtra("member", entity);
                intent.putExtra("shopCode", shopCode);
                intent.putExtra("customer_state", customer_state);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        // The archive must be in the intent; its name builds the title and getData uses its code.
        entity = (SaleFollowSalePlanNursingArcEntity.ContentBean.SaleFollowArchiveEntity) getIntent().getSerializableExtra("data");
        getmToolBarHelper().setToolBarTitle(TITLE_PREFIX + entity.getName());
        adapter = new MBaseAdapter<SalePlanDetailEntity.ContentBean>(new ArrayList<SalePlanDetailEntity.ContentBean>(), this, R.layout.sale_plan_for_one_customer_item) {
            @Override
            public void convert(ViewHolder viewHolder, SalePlanDetailEntity.ContentBean data) {
                TextView tvSalePlanName = (TextView) viewHolder.getView(R.id.tv_sale_plan_name);
                TextView tvAnaysisName = (TextView) viewHolder.getView(R.id.tv_sale_plan_analysis_name);
                TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_sale_plan_status);
                tvSalePlanName.setText(data.getSalePlanName());
                tvAnaysisName.setText(data.getAnalysisPersonName());
                tvStatus.setText(statusId2Name(data.getSP_StatusCode()));
                tvStatus.setTextColor(Color.parseColor(status2Color(data.getSP_StatusCode())));
                // Only a major plan that has passed gets a green name and analyst. All other rows
                // are set to black, which also resets colours on recycled rows.
                if (data.isIsMajor()) {
                    if (data.getSP_StatusCode() == Constants.ALREADY_PASS) {
                        tvSalePlanName.setTextColor(Color.parseColor("#41b94c"));
                        tvAnaysisName.setTextColor(Color.parseColor("#41b94c"));
                    } else {
                        tvSalePlanName.setTextColor(Color.parseColor("#000000"));
                        tvAnaysisName.setTextColor(Color.parseColor("#000000"));
                    }
                } else {
                    tvSalePlanName.setTextColor(Color.parseColor("#000000"));
                    tvAnaysisName.setTextColor(Color.parseColor("#000000"));
                }
            }
        };
        lvSalPlanCustomer.setAdapter(adapter);
        initView();
    }

    private void getData() {
        // Clearing before the request means a failed request leaves the list empty instead of
        // showing the old plans.
        adapter.clear();
        HttpUtils.getSalePlanDetail(entity.getCode(), customer_state, shopCode, new PzfwCommonCallback<String>(SalePlanCustomerActivity.this) {
            @Override
            protected void onSuccessResult(String result) {
                SalePlanDetailEntity data = JSON.parseObject(result, SalePlanDetailEntity.class);
                Log.i("mydata", "方案--" + data.toString());
                // Appends the parsed plans to the cleared list.
                adapter.addAll(data.getContent());
            }
        });
    }


    /**
     * Maps a status code to a hex colour for Color.parseColor. Code 0 and ALREADY_PASS share
     * green, and EXAMINE and APPLY share blue. Any code not listed gives null.
     */
    private String status2Color(int p_statusCode) {
        String result = null;
        switch (p_statusCode) {
            case 0:
            case Constants.ALREADY_PASS:
                result = "#41b94c";//已通过
                break;
            case Constants.EXAMINE:
                result = "#12a8f5";//审核中
                break;
            case Constants.APPLY:
                result = "#12a8f5";//申请修改
                break;
            case Constants.NO_PASS:
                result = "#e03a14";//未通过
                break;
            case Constants.OVER:
                result = "#999999";//终止
                break;
        }
        return result;
    }

    /**
     * Public and static, so a status can be named without an instance. Code 0 is labelled as
     * passed like ALREADY_PASS, and any code not listed returns null.
     */
    public static String statusId2Name(int p_statusCode) {
        String result = null;
        switch (p_statusCode) {
            case 0:
            case Constants.ALREADY_PASS:
                result = "已通过";
                break;
            case Constants.EXAMINE:
                result = "审核中";
                break;
            case Constants.APPLY:
                result = "申请修改";
                break;
            case Constants.NO_PASS:
                result = "未通过";
                break;
            case Constants.OVER:
                result = "终止";
                break;
        }
        return result;
    }


}
