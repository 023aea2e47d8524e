/*
 * Shows an employee's sales statistics as a pie chart, with a matching grid of labelled values.
 * initFictitiousData draws placeholder data first, six categories valued zero, and also creates
 * the grid adapter. setData later replaces both the chart and the rows with real figures. Those
 * figures arrive two ways: innerStateOk parses a JSON reply straight into MyCapacityEntity, while
 * push and onNewIntent fetch the report named in a push message and unpack a ';'-separated reply.
 * createParams supplies the report name and the request URL for the base chart activity.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.jalnevio.employee.R;
import com.jalnevio.employee.adapter.MBaseAdapter;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.entity.MyCapacityEntity;
import com.jalnevio.employee.entity.PushMessageEntity;
import com.jalnevio.employee.entity.SubscribeParams;
import com.jalnevio.employee.utils.ChartUtils;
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
 * 我的产能
 */
@ContentView(R.layout.activity_my_capacity)
public class MyCapacityActivity extends BaseChartActivity {
    @ViewInject(R.id.ll_chart_layout)
    private LinearLayout layoutChart;
    @ViewInject(R.id.gv_lables)
    private GridView gridView;

    /**
     * Created only in initAdapter; setData clears and refills it, so setData relies on
     * initFictitiousData having run first.
     */
    private MBaseAdapter<MyCapacityEntity.ContentBean.ReportListBean> adapter;

    @Override
    protected void push(PushMessageEntity foreignData) {
        HttpUtils.getReportData(foreignData.getBody().getMessage(), new PzfwCommonCallback<String>(MyCapacityActivity.this, true, true) {
            @Override
            public boolean checkData(String result) {
                // Returns true for every reply; the reply text is checked in onSuccessResult
                // instead.
                return true;
            }

            @Override
            protected void onSuccessResult(String t) {
                if (!TextUtils.isEmpty(t)) {
                    String[] results = t.toString().split(";");
                    // A reply needs its three ';' parts; a shorter one carries no result.
                    if (results.length < 3) {
                        return;
                    }
                    // Each part has the form "name=value", and only the value after '=' is used.
                    // The first part is split with limit -1, so an empty value still yields two
                    // elements. The other two parts use the default split, which drops a trailing
                    // empty string, so "x=" gives length 1.
                    String[] result = results[0].split("=", -1);
                    String[] error = results[1].split("=");
                    String[] contents = results[2].split("=");
                    if ("true".equals(result[1])) {//成功的时候，错误信息response为空
                        // A content part with no value, or with a further '=' inside it, gives a
                        // length other than 2 and takes this branch.
                        if (contents.length != 2) {
                            ToastUtil.showShortToast(MyCapacityActivity.this, "获取信息为空");
                        } else {
                            String content = contents[1];
                            try {
                                // The content value is a JSON object whose "result" string is
                                // itself parsed as the ContentBean. That bean is then wrapped in a
                                // new MyCapacityEntity for setData.
                                String json = new JSONObject(content).getString("result");
                                MyCapacityEntity.ContentBean contentBean = JSON.parseObject(json, MyCapacityEntity.ContentBean.class);
                                MyCapacityEntity dataEntity = new MyCapacityEntity();
                                dataEntity.setContent(contentBean);
                                setData(dataEntity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else if ("false".equals(result[1])) {//失败的时候，成功的信息为空
                        // The error toast appears only when text followed the '='; an empty error
                        // part gives length 1 and no toast.
                        if (error.length == 2) {
                            ToastUtil.showShortToast(MyCapacityActivity.this, error[1]);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles a push message delivered to this already running activity by fetching its
        // report.
        push((PushMessageEntity) intent.getSerializableExtra("foreignData"));
    }

    @Override
    protected void innerStateOk(PzfwRequestParams params) {
        HttpUtils.changeQueryService(params, new PzfwCommonCallback<String>(MyCapacityActivity.this) {
            @Override
            protected void onSuccessResult(String o) {
                Log.i("mydata", "产能-" + o);
                MyCapacityEntity entity = JSON.parseObject(o, MyCapacityEntity.class);
                setData(entity);
            }
        });
    }

    @Override
    protected PzfwRequestParams createParams(SubscribeParams params) {
        // Sets the report name on the caller's SubscribeParams as a side effect; the returned
        // request targets port 4100 on Constants.host.
        params.reportName = "员工销售统计";
        // 构建请求对象
        return PzfwRequestParams.builder(Constants.host + ":4100" + "/Interface/MarketClassForEmploy.aspx");
    }

    @Override
    protected void initActionBar() {
        getmToolBarHelper().setToolBarTitle("我的产能");
    }

    @Override
    protected void initFictitiousData() {
        MyCapacityEntity myCapacityEntity = new MyCapacityEntity();
        MyCapacityEntity.ContentBean contentBean = new MyCapacityEntity.ContentBean();
        // Six categories valued "0", so the chart and grid have rows before any real data arrives.
        String[] titles = {"充值", "项目", "商品", "办次卡", "办会员卡", "套盒"};
        ArrayList<MyCapacityEntity.ContentBean.ReportListBean> list = new ArrayList<>();
        for (String s : titles) {
            MyCapacityEntity.ContentBean.ReportListBean bean = new MyCapacityEntity.ContentBean.ReportListBean();
            bean.setTitle(s);
            bean.setValue("0");
            list.add(bean);
        }
        contentBean.setReportList(list);
        myCapacityEntity.setContent(contentBean);
        View pieChart = ChartUtils.createPieChart(this, myCapacityEntity);
        layoutChart.addView(pieChart);
        initAdapter(myCapacityEntity);
    }

    /**
     * 设置图表及列表数据，最上面饼状图
     * 下面列表
     *
     * @param entity 产能数据entity
     */
    private void setData(MyCapacityEntity entity) {
        View pieChart = ChartUtils.createPieChart(this, entity);
        // Old chart views are removed before the new one is added, so only one chart is ever
        // shown.
        layoutChart.removeAllViews();
        layoutChart.addView(pieChart);
        adapter.clear();
        adapter.addAll(entity.getContent().getReportList());
    }

    /**
     * 列表adapter
     */
    private void initAdapter(MyCapacityEntity entity) {
        adapter = new MBaseAdapter<MyCapacityEntity.ContentBean.ReportListBean>(new ArrayList<MyCapacityEntity.ContentBean.ReportListBean>(), this, R.layout.lv_item_sales) {
            @Override
            public void convert(ViewHolder viewHolder, MyCapacityEntity.ContentBean.ReportListBean reportListBean) {
                // The indicator colour is chosen by row position in ChartUtils.COLORS, so row 0
                // takes the first colour, row 1 the second, and so on.
                viewHolder.getView(R.id.indicator).setBackgroundColor(ChartUtils.COLORS[viewHolder.getPosition()]);
                viewHolder.setText(R.id.tv_title, reportListBean.getTitle());
                viewHolder.setText(R.id.tv_value, reportListBean.getValue());
            }
        };
        gridView.setAdapter(adapter);
        adapter.addAll(entity.getContent().getReportList());
    }
}
