/*
 * Holds the query parameters for reports and turns them into a name-to-value map for the request.
 */
package com.jalnevio.employee.entity;

import java.util.HashMap;

/**
 * 报表查询的参数：内网直接查询和外网预约查询都带上这些参数。
 */
public class SubscribeParams {

    public String employeeCode;
    public String mobile;
    public String shopCode;
    public String startTime;
    public String endTime;
    // 报表名称，由各报表页面填写
    public String reportName;

    /**
     * reportName is not a constructor argument; set the field before calling getParams, otherwise
     * it is mapped to null.
     */
    public SubscribeParams(String employeeCode, String mobile, String shopCode, String startTime, String endTime) {
        this.employeeCode = employeeCode;
        this.mobile = mobile;
        this.shopCode = shopCode;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * 参数名到参数值
     */
    public HashMap<String, String> getParams() {
        // A new map is built on each call, so changing it does not touch the fields; HashMap keeps
        // null values as entries.
        HashMap<String, String> map = new HashMap<>();
        map.put("employeeCode", employeeCode);
        map.put("mobile", mobile);
        map.put("shopCode", shopCode);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("reportName", reportName);
        return map;
    }
}
