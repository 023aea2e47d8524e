/*
 * Opens the target-completion page in the common web-view screen, loading the URL in
 * Constants.TARGET_COMPLETION.
 */
package com.jalnevio.employee.activity;

import com.jalnevio.employee.base.BaseWebViewActivity;
import com.jalnevio.employee.utils.Constants;

/**
 * 目标完成
 */
public class TargetCompleteActivity extends BaseWebViewActivity {

    @Override
    protected String setUrl() {
        return Constants.TARGET_COMPLETION;
    }
}
