package com.jalnevio.employee.activity;

import com.jalnevio.employee.base.BaseWebViewActivity;

/**
 * 合作机构
 */

public class CooperationOrganizationActivity extends BaseWebViewActivity {
    @Override
    protected String setUrl() {
        return "http://webapp.example/returnVisitRemind.html";
    }

    @Override
    protected String suffixParams() {
        return "";
    }
}
