/*
 * Shows employee rankings as a stacked chart inside rootView. The service reply parsed in
 * innerStateOk and the three-part push reply parsed in push both build a MyRankingEntity and pass
 * it to setData, which replaces whatever chart is shown. initFictitiousData adds a zero-valued
 * placeholder chart spanning the start and end times from the intent. createParams names the
 * report, clears the employee code and picks the ranking endpoint.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.entity.MyRankingEntity;
import com.jalnevio.employee.entity.PushMessageEntity;
import com.jalnevio.employee.entity.SubscribeParams;
import com.jalnevio.employee.utils.ChartUtils;
import com.jalnevio.employee.utils.Constants;
import com.jalnevio.employee.utils.DateUtil;
import com.jalnevio.employee.utils.HttpUtils;
import com.jalnevio.employee.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的名次
 */
@ContentView(R.layout.activity_my_ranking)
public class MyRankingActivity extends BaseChartActivity {
    @ViewInject(R.id.root_view)
    private LinearLayout rootView;

    @Override
    protected void push(PushMessageEntity foreignData) {
        // Parses the same reply format as the performance screen,
        // "result=...;error=...;content=...". The -1 limit below keeps an empty value after
        // "result=", and content is used only when it splits into exactly two parts.
        HttpUtils.getReportData(foreignData.getBody().getMessage(), new PzfwCommonCallback<String>(this, true, true) {

            @Override
            public boolean checkData(String result) {
                return true;
            }

            @Override
            protected void onSuccessResult(String t) {
                if (TextUtils.isEmpty(t)) {
                } else {
                    String[] results = t.split(";");
                    // A reply needs its three ';' parts; a shorter one carries no result.
                    if (results.length < 3) {
                        return;
                    }
                    String[] result = results[0].split("=", -1);
                    String[] error = results[1].split("=");
                    String[] contents = results[2].split("=");
                    if ("true".equals(result[1])) {
                        if (contents.length != 2) {
                            ToastUtil.showShortToast(MyRankingActivity.this, "获取信息为空");
                        } else {
                            String content = contents[1];
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                String param = jsonObject.getString("result");
                                MyRankingEntity.ContentBean contentBean = JSON.parseObject(param, MyRankingEntity.ContentBean.class);
                                MyRankingEntity rankingEntity = new MyRankingEntity();
                                rankingEntity.setContent(contentBean);
                                setData(rankingEntity);
                            } catch (JSONException e) {
                                // On a JSON error the current chart stays in place.
                                e.printStackTrace();
                            }
                        }
                    } else if ("false".equals(result[1])) {
                        if (error.length == 2)
                            ToastUtil.showShortToast(MyRankingActivity.this, error[1]);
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


    @Override
    protected void innerStateOk(PzfwRequestParams params) {
        HttpUtils.changeQueryService(params, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String o) {
                MyRankingEntity myRankingEntity = JSON.parseObject(o, MyRankingEntity.class);
                setData(myRankingEntity);
            }
        });
    }

    @Override
    protected PzfwRequestParams createParams(SubscribeParams params) {
        params.reportName = "员工排行榜";
        // Sets employeeCode to an empty string on the shared params before the endpoint is chosen.
        params.employeeCode = "";
        return PzfwRequestParams.builder(Constants.host + Constants.SERVER_EMPLOYEETOPTENREVIEWS);
    }

    /**
     * 按起止日期生成数值为0的占位图表
     */
    @Override
    protected void initFictitiousData() {
        MyRankingEntity myRankingEntity = new MyRankingEntity();
        MyRankingEntity.ContentBean contnentBean = new MyRankingEntity.ContentBean();
        ArrayList<MyRankingEntity.ContentBean.ReportListBean> reportListBeanList = new ArrayList<>();
        // Each date from DateUtil.getTwoDaysList becomes one bar titled with that date and valued
        // "0", so the chart shows its date axis with no heights.
        List<String> lists = DateUtil.getTwoDaysList(getIntent().getStringExtra("startTime"), getIntent().getStringExtra("endTime"));
        for (String date : lists) {
            MyRankingEntity.ContentBean.ReportListBean reportListBean = new MyRankingEntity.ContentBean.ReportListBean();
            reportListBean.setBarTitle(date);
            reportListBean.setBarValue("0");
            reportListBeanList.add(reportListBean);
        }
        contnentBean.setReportList(reportListBeanList);
        myRankingEntity.setContent(contnentBean);
        View stackChart = ChartUtils.createStackChart(this, myRankingEntity);
        // The placeholder is added without clearing rootView, and the first setData call removes
        // it.
        rootView.addView(stackChart);
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的名次");
    }

    private void setData(MyRankingEntity entity) {
        entity.getContent().getReportList();
        View stackChart = ChartUtils.createStackChart(this, entity);
        stackChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Clearing first keeps exactly one chart in rootView, whether the previous one was the
        // placeholder or an earlier result.
        rootView.removeAllViews();
        rootView.addView(stackChart);
    }
}
