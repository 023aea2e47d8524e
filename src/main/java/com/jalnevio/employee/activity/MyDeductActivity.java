/*
 * Lists an employee's royalty entries and their total, filling one adapter from two sources. The
 * first is a query reply received through innerStateOk. The second is a report fetched when a push
 * message arrives, either passed to push directly or delivered in a new Intent. Both paths clear
 * the adapter, add the royalty list and set the sum text, so only the latest reply is shown.
 * createParams supplies the report name and the request target for the chart base class.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.entity.MyDeductEntity;
import com.jalnevio.employee.entity.PushMessageEntity;
import com.jalnevio.employee.entity.SubscribeParams;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;
import com.jalnevio.employee.utils.ViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_deduct)
public class MyDeductActivity extends BaseChartActivity {
    private MBaseAdapter<MyDeductEntity.ContentBean.RoyaltyListBean> adapter;
    @ViewInject(R.id.list_view)
    private ListView listView;
    @ViewInject(R.id.tv_sum)
    private TextView tvSum;

    @Override
    protected void initData() {
        // The adapter is built before the base setup runs, so any reply handler started from that
        // setup finds it set.
        initAdapter();
        super.initData();
    }

    @Override
    protected void push(PushMessageEntity pushMessageEntity) {
        // The push body's message is sent as the report request. checkData accepts any reply, and
        // onSuccessResult does its own parsing of the ';'-separated text.
        HttpUtils.getReportData(pushMessageEntity.getBody().getMessage(), new PzfwCommonCallback<String>(this, true, true) {
            @Override
            public boolean checkData(String t) {
                return true;
            }

            @Override
            protected void onSuccessResult(String r) {
                if (TextUtils.isEmpty(r)) {
                    return;
                }
                String[] results = r.toString().split(";");
                // A reply needs its three ';' parts; a shorter one carries no result.
                if (results.length < 3) {
                    return;
                }
                // The -1 limit keeps a trailing empty part, so "result=" gives two elements and
                // result[1] is "" instead of out of range.
                String[] result = results[0].split("=", -1);
                String[] error = results[1].split("=");
                // Without a limit, trailing empty parts are dropped: "content=" gives one element
                // and reaches the empty-info toast below. Content that holds a second '=' also
                // fails that length check.
                String[] contents = results[2].split("=");
                if ("true".equals(result[1])) {
                    if (contents.length != 2) {
                        ToastUtil.showShortToast(MyDeductActivity.this, "获取信息为空");
                        return;
                    }
                    String content = contents[1];
                    try {
                        // The content JSON holds the royalty data as a string under "result",
                        // which is parsed a second time into ContentBean.
                        JSONObject jsonObject = new JSONObject(content);
                        String s = jsonObject.getString("result");
                        MyDeductEntity.ContentBean contentBean = JSON.parseObject(s, MyDeductEntity.ContentBean.class);
                        MyDeductEntity myDeductEntity = new MyDeductEntity();
                        myDeductEntity.setContent(contentBean);
                        // Each reply replaces the rows shown, as the sum below does.
                        adapter.clear();
                        adapter.addAll(myDeductEntity.getContent().getRoyaltyList());
                        tvSum.setText("合计：" + myDeductEntity.getContent().getRoyaltySum());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("false".equals(result[1])) {
                    // The error text is shown only when it forms exactly one key=value pair.
                    if (error.length != 2) {
                        return;
                    }
                    ToastUtil.showShortToast(MyDeductActivity.this, error[1]);
                }

            }

        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new Intent carrying a push message goes through the same reply path as push().
        push((PushMessageEntity) intent.getSerializableExtra("foreignData"));
    }

    private void initAdapter() {
        adapter = new MBaseAdapter<MyDeductEntity.ContentBean.RoyaltyListBean>(new ArrayList(), this, R.layout.lv_item_royaltymatter) {
            @Override
            public void convert(ViewHolder holder, MyDeductEntity.ContentBean.RoyaltyListBean royaltyListBean) {
                View layout_content_column = holder.getView(R.id.layout_content_column);
                // Row backgrounds alternate by position: even rows are transparent and odd rows
                // are white.
                if (holder.getPosition() % 2 == 0) {
                    layout_content_column.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else if (holder.getPosition() % 2 == 1) {
                    layout_content_column.setBackgroundColor(getResources().getColor(R.color.white));
                }
                holder.setText(R.id.tv_royaltymatter_ConsumeGoodsName, royaltyListBean.getConsumeGoodsName());
                holder.setText(R.id.tv_royaltymatter_EmployeeName, royaltyListBean.getEmployeeName());
                holder.setText(R.id.tv_royaltymatter_ConsumptionType, royaltyListBean.getConsumptionType());
                holder.setText(R.id.tv_royaltymatter_MoneyOfRoyalty, royaltyListBean.getMoneyOfRoyalty());
                holder.setText(R.id.tv_royaltymatter_ConsumptionCode, royaltyListBean.getConsumptionCode());
                holder.setText(R.id.tv_royaltymatter_AddDate, royaltyListBean.getAddDate());
                holder.setText(R.id.tv_royaltymatter_ArrearageMemo, royaltyListBean.getArrearageMemo());
                TextView tv_shift = (TextView) holder.getView(R.id.tv_royaltymatter_TurnOrAppoint);
                // Matching is case-sensitive: only "True" and "False" get a label, and any other
                // value, including null, leaves the field blank.
                if ("True".equals(royaltyListBean.getTurnOrAppoint())) {
                    tv_shift.setText("点牌");
                } else if ("False".equals(royaltyListBean.getTurnOrAppoint())) {
                    tv_shift.setText("轮牌");
                } else {
                    tv_shift.setText("");
                }

            }


        };
        listView.setAdapter(adapter);
    }


    @Override
    protected void innerStateOk(PzfwRequestParams params) {
        HttpUtils.changeQueryService(params,new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                // Unlike the push path, this reply is the whole MyDeductEntity and not just its
                // content part.
                MyDeductEntity myDeductEntity = JSON.parseObject(o, MyDeductEntity.class);
                adapter.clear();
                adapter.addAll(myDeductEntity.getContent().getRoyaltyList());
                tvSum.setText("合计：" + myDeductEntity.getContent().getRoyaltySum());
            }
        });
    }

    @Override
    protected PzfwRequestParams createParams(SubscribeParams subscribeParams) {
        // Writes the report name into the caller's SubscribeParams as a side effect. The returned
        // params carry only the endpoint, at a fixed port on Constants.host.
        subscribeParams.reportName="员工提成明细";
        return PzfwRequestParams.builder(Constants.host + ":4100/Interface/EmployeeRoyaltyMatter.aspx");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的提成");
    }
}
