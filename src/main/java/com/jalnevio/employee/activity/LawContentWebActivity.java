/*
 * Opens the law-content page in the shared web view screen, using the fixed Constants.LAW_CONTENT
 * address with no extra query suffix.
 */
package com.jalnevio.employee.activity;

import com.jalnevio.employee.base.BaseWebViewActivity;
import com.jalnevio.employee.utils.Constants;

/**
 * 法律法规内容跳转webview
 *
 */
public class LawContentWebActivity extends BaseWebViewActivity {
    @Override
    protected String setUrl() {
        return Constants.LAW_CONTENT;
    }

    @Override
    protected String suffixParams() {
        return "";
    }
}
