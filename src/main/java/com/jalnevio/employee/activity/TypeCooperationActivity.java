/*
 * Shows the cooperation-type page by giving BaseWebViewActivity a fixed address to load.
 */
package com.jalnevio.employee.activity;

import com.jalnevio.employee.base.BaseWebViewActivity;

/**
 * 合作类型
 */
public class TypeCooperationActivity  extends BaseWebViewActivity{

    @Override
    protected String setUrl() {
                return "http://app.example/cooperate.html";
    }
}
