/*
 * Shows a carousel link in the shared web view screen, with the toolbar visible and no query
 * suffix. The address comes from the "linkUrl" extra.
 */
package com.jalnevio.employee.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalnevio.employee.base.BaseWebViewActivity;

/**
 * 广告轮播
 */
public class LunboLinkUrlWeb extends BaseWebViewActivity {
    private String linkUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so linkUrl is already set if the base class calls setUrl
        // during creation.
        linkUrl = getIntent().getStringExtra("linkUrl");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected String setUrl() {
        return linkUrl;
    }

    @Override
    protected String suffixParams() {
        return "";
    }
}
