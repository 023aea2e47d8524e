/*
 * Shows an employee performance list and its total, filled by one of two paths. innerStateOk
 * queries the service with the endpoint chosen in createParams and parses the JSON reply. push,
 * also called from onNewIntent, requests report data and parses a reply made of three
 * ';'-separated key=value parts. Both paths replace the adapter rows and the sum text. initAdapter
 * runs before super.initData, so the list and its adapter exist before the base class's
 * initialisation runs.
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
import com.jalnevio.employee.entity.MyPerformanceEntity;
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

/**
 * 业绩
 */
@ContentView(R.layout.activity_my_performance)
public class MyPerformanceActivity extends BaseChartActivity {
    @ViewInject(R.id.tv_sum)
    private TextView tvSum;
    @ViewInject(R.id.list_view)
    private ListView listView;
    private MBaseAdapter<MyPerformanceEntity.ContentBean.PriceListBean> adapter;

    @Override
    protected void initData() {
        initAdapter();
        super.initData();
    }

    @Override
    protected void push(PushMessageEntity foreignData) {
        // checkData accepts every result, so each reply reaches onSuccessResult to be parsed here.
        HttpUtils.getReportData(foreignData.getBody().getMessage(), new PzfwCommonCallback<String>(this, true, true) {

            @Override
            public boolean checkData(String result) {
                return true;
            }

            @Override
            protected void onSuccessResult(String t) {
                // An empty reply changes nothing on screen.
                if (TextUtils.isEmpty(t)) {
                } else {
                    String[] results = t.split(";");
                    // A reply needs its three ';' parts; a shorter one carries no result.
                    if (results.length < 3) {
                        return;
                    }
                    // The -1 limit keeps a trailing empty part, so "result=" still gives two
                    // elements and result[1] exists. An example reply is
                    // "result=true;error=;content={\"result\":{...}}".
                    String[] result = results[0].split("=", -1);
                    // Without a limit, "error=" splits to just ["error"], so an empty error text
                    // fails the length check and shows no toast.
                    String[] error = results[1].split("=");
                    String[] contents = results[2].split("=");
                    if ("true".equals(result[1])) {
                        // Any '=' inside the content gives more than two parts, and that reply is
                        // reported as empty.
                        if (contents.length != 2) {
                            ToastUtil.showShortToast(MyPerformanceActivity.this, "获取信息为空");
                        } else {
                            String content = contents[1];
                            try {
                                // The content is a JSON object whose "result" field holds the bean
                                // JSON. It is wrapped in a MyPerformanceEntity so the rest of this
                                // block matches the innerStateOk path.
                                JSONObject jsonObject = new JSONObject(content);
                                String param = jsonObject.getString("result");
                                MyPerformanceEntity.ContentBean contentBean = JSON.parseObject(param, MyPerformanceEntity.ContentBean.class);
                                MyPerformanceEntity myPerformanceEntity = new MyPerformanceEntity();
                                myPerformanceEntity.setContent(contentBean);
                                // Each reply replaces the rows shown, as the sum below does.
                                adapter.clear();
                                adapter.addAll(myPerformanceEntity.getContent().getPriceList());
                                tvSum.setText("合计：" + myPerformanceEntity.getContent().getPriceSum());
                            } catch (JSONException e) {
                                // On a JSON error the rows and sum stay as they were.
                                e.printStackTrace();
                            }
                        }
                    } else if ("false".equals(result[1])) {
                        if (error.length == 2)
                            ToastUtil.showShortToast(MyPerformanceActivity.this, error[1]);
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        push((PushMessageEntity) intent.getSerializableExtra("foreignData"));
    }

    private void initAdapter() {
        adapter = new MBaseAdapter<MyPerformanceEntity.ContentBean.PriceListBean>(new ArrayList<MyPerformanceEntity.ContentBean.PriceListBean>(), this, R.layout.lv_item_achievement) {
            @Override
            public void convert(ViewHolder viewHolder, MyPerformanceEntity.ContentBean.PriceListBean bean) {
                View view = viewHolder.getView(R.id.layout_content_column);
                // Rows alternate in colour: even positions (0, 2, 4 …) are transparent and odd
                // positions are white.
                if (viewHolder.getPosition() % 2 == 0) {
                    view.setBackgroundColor(MyPerformanceActivity.this.getResources().getColor(R.color.transparent));
                } else if (viewHolder.getPosition() % 2 == 1) {
                    view.setBackgroundColor(MyPerformanceActivity.this.getResources().getColor(R.color.white));
                }
                viewHolder.setText(R.id.tv_achievement_ConsumeGoodsName, bean.getConsumeGoodsName());
                viewHolder.setText(R.id.tv_achievement_EmployeeName, bean.getEmployeeName());
                viewHolder.setText(R.id.tv_achievement_ConsumptionType, bean.getConsumptionType());
                viewHolder.setText(R.id.tv_achievement_Price, bean.getPrice());
                viewHolder.setText(R.id.tv_achievement_ConsumptionCode, bean.getConsumptionCode());
                viewHolder.setText(R.id.tv_achievement_AddDate, bean.getAddDate());
                viewHolder.setText(R.id.tv_achievement_ArrearageMemo, bean.getArrearageMemo());
                TextView tvTurnOrAppoint = (TextView) viewHolder.getView(R.id.tv_achievement_TurnOrAppoint);
                // Only the exact strings "True" and "False" map to a label. Any other value clears
                // the text, so a reused row view does not keep an earlier row's label.
                if ("True".equals(bean.getTurnOrAppoint())) {
                    tvTurnOrAppoint.setText("点牌");
                } else if ("False".equals(bean.getTurnOrAppoint())) {
                    tvTurnOrAppoint.setText("轮牌");
                } else {
                    tvTurnOrAppoint.setText("");
                }
            }
        };
        listView.setAdapter(adapter);
    }

    @Override
    protected void innerStateOk(PzfwRequestParams params) {
        // Runs the query for the params from createParams, and each success replaces the rows and
        // the total.
        HttpUtils.changeQueryService(params, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                MyPerformanceEntity myAchievementEntity = JSON.parseObject(o, MyPerformanceEntity.class);
                adapter.clear();
                adapter.addAll(myAchievementEntity.getContent().getPriceList());
                tvSum.setText("合计：" + myAchievementEntity.getContent().getPriceSum());
            }
        });
    }

    @Override
    protected PzfwRequestParams createParams(SubscribeParams params) {
        // Sets the report name on the given params and returns a builder for the employee
        // performance endpoint.
        params.reportName = "员工业绩明细";
        return PzfwRequestParams.builder(Constants.host + Constants.SERVER_EMPLOYEEPERFORMANCE);
    }


    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的业绩");
    }
}
