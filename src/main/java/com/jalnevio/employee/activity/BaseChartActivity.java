/*
 * Base for landscape chart screens that either show pushed data or query chart data according to
 * the network state. initData routes control: a "foreignData" extra goes straight to the
 * subclass's push, otherwise createParams builds the request and queryChartData either hands it to
 * innerStateOk or posts a reservation through sendSubscribe. params and subscribeParams are filled
 * only by createParams, so it must run before either query path.
 */
package com.jalnevio.employee.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jalnevio.employee.base.BaseActivity;
import com.jalnevio.employee.base.PzfwCommonCallback;
import com.jalnevio.employee.base.PzfwRequestParams;
import com.jalnevio.employee.base.UserInfo;
import com.jalnevio.employee.dao.EmployeeDao;
import com.jalnevio.employee.entity.PushMessageEntity;
import com.jalnevio.employee.entity.SubscribeParams;
import com.jalnevio.employee.services.CheckNetWorkService;
import com.jalnevio.employee.utils.HttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 图表显示的父类，处理横屏设置，外网请求功能
 */
public abstract class BaseChartActivity extends BaseActivity {

    @Override
    protected void initData() {

        // This hook runs first on both paths, before any push or query.
        initFictitiousData();
        //传递的参数
        if (getIntent() != null && getIntent().hasExtra("foreignData")) {
            // A pushed entity replaces the query, so no request params are built on this path.
            push((PushMessageEntity) getIntent().getSerializableExtra("foreignData"));
        } else {
            createParams(getIntent());
            queryChartData(params);
        }
    }

    @Override

    protected void setScreenOrientation() {
        // Every chart subclass is forced into landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 创建请求参数，由子类实现
     */
    protected abstract PzfwRequestParams createParams(SubscribeParams params);

    private PzfwRequestParams params;
    private SubscribeParams subscribeParams;

    /**
     * Builds the subscription values from the start and end time extras, the user's mobile and
     * shop code and the current employee's code, then copies each key and value from their map
     * onto the request the subclass returned.
     */
    private void createParams(Intent intent) {

        String startDate = intent.getStringExtra("startTime");
        String endDate = intent.getStringExtra("endTime");

        subscribeParams = new SubscribeParams(
                "", UserInfo.getInstance(this).getMoblie(), UserInfo.getInstance(this).getShopCode(), startDate, endDate);
        subscribeParams.employeeCode = EmployeeDao.getMySelf(this).getCode();
        params = createParams(subscribeParams);
        HashMap<String, String> map = subscribeParams.getParams();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addParameter(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 根据网络状态查询图表数据：内网直接查询，外网发送预约
     */
    private void queryChartData(PzfwRequestParams params) {
        // The inner network takes precedence over the outer one; when neither flag is set, nothing
        // is queried.
        if (CheckNetWorkService.NETWORK_INNER_STATE) {
            Log.i("mydata", "内网");
            innerStateOk(params);
        } else if (CheckNetWorkService.NETWORK_OUTTER_STATE) {
            Log.i("mydata", "外网");
            sendSubscribe();
        }
    }

    /**
     * 外网时调用这个请求来进行预约
     */
    private void sendSubscribe() {
        // The reservation carries the same subscription map as the inner query but goes to the
        // command endpoint instead of the subclass's request.
        PzfwRequestParams params = PzfwRequestParams.builder("http://report.example/Interface/MobileSendCommand.aspx");
        HashMap<String, String> map = subscribeParams.getParams();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.addParameter(entry.getKey(), entry.getValue());
        }
        HttpUtils.registerMobilesendcommand(params, new PzfwCommonCallback<String>(this) {
            @Override
            protected void onSuccessResult(String s) {
                Log.i("mydata", "预约成功-" + s);
                // The toolbar title prefixes the success toast, so a title "X" gives "X预约查询成功...";
                // an empty or missing title adds nothing.
                CharSequence title = getmToolBarHelper().getTvTitle().getText();
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                Toast.makeText(BaseChartActivity.this, title + "预约查询成功,请等待查询结果!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean isShowToast() {
                return true;
            }

            @Override
            public boolean checkData(String result) {
                // Every result string is accepted here.
                return true;
            }
        });
    }

    /**
     * 内网可用时，由子类用此参数进行查询
     */
    protected abstract void innerStateOk(PzfwRequestParams params);

    protected void initFictitiousData() {

    }

    protected abstract void push(PushMessageEntity entity);
}
