/*
 * Returns the new customer file page URL for the base web view screen to load.
 */
package com.jalnevio.employee.activity;

import com.jalnevio.employee.base.BaseWebViewActivity;

/**
 * Description: 添加客户资料
 */
public class AddCustomerArchiveActivity extends BaseWebViewActivity {


    @Override
    protected String setUrl() {
        return "http://webapp.example/customerFileNew.html";
    }
}
