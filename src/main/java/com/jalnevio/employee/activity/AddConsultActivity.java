/*
 * Opens the new consult form page by returning its URL for the base web view screen to load.
 */
package com.jalnevio.employee.activity;

import com.jalnevio.employee.base.BaseWebViewActivity;

/**
 * Description: 添加咨询单
 */
public class AddConsultActivity extends BaseWebViewActivity {


    @Override
    protected String setUrl() {
        return "http://webapp.example/advisorySheetNew.html";
    }
}
