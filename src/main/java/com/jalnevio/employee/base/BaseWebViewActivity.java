/*
 * Base class for full-screen web pages with no toolbar. The subclass supplies a URL through
 * setUrl, and initView appends the logged-in employee and shop from UserInfo as query parameters.
 * It also enables JavaScript and exposes this activity to page scripts under the name "android".
 * Page script can close the screen through INTERFACE_goBack, which posts to a Handler. Link clicks
 * stay inside the WebView, and only http or https links load. The back key walks the WebView
 * history before it closes the activity.
 */
package com.jalnevio.employee.base;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnevio.employee.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 显示固定网页
 */
@ContentView(R.layout.activity_base_web_view)
public abstract class BaseWebViewActivity extends BaseActivity {

    /**
     * Filled by xUtils injection during BaseActivity.onCreate, so it is non-null by the time
     * initView runs.
     */
    @ViewInject(R.id.web_view)
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    protected abstract String setUrl();

    /**
     * Created on the thread that builds the activity, so finish() runs there rather than on the
     * JavaScript bridge thread that calls INTERFACE_goBack.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            finish();
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    protected void initActionBar() {
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        // clearCache(true) also removes cached disk files, so each opening fetches the page anew.
        webView.clearCache(true);
        webView.loadUrl(setUrl()+suffixParams());
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDomStorageEnabled(true);

        String appCachePath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "android");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // 如果重写了此方法，返回true表示点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边。
                // 这个函数我们可以做很多操作，比如我们读取到某些特殊的URL，于是就可以不打开地址，取消这个操作，进行预先定义的其他操作
                if (isWebUrl(url)) {
                    view.loadUrl(url);
                }
                // Returning true cancels the default handling for every URL, so non-web schemes
                // are simply dropped.
                return true;
            }
        });
    }

    private boolean isWebUrl(String url) {
        if (url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Builds a string such as "?employeeCode=E1&employeeName=Li&shopCode=S1&shopName=Main". Values
     * are concatenated without URL encoding, and a null field appears as the text "null".
     */
    protected String suffixParams() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("?")
                .append("employeeCode="+UserInfo.getInstance(this).getEmployeeCode())
                .append("&")
                .append("employeeName="+UserInfo.getInstance(this).getEmployeeName())
                .append("&")
                .append("shopCode="+UserInfo.getInstance(this).getShopCode())
                .append("&")
                .append("shopName="+UserInfo.getInstance(this).getShopName())
        ;
        return stringBuilder.toString();
    }

    @JavascriptInterface
    public void INTERFACE_goBack() {
        // The message content does not matter, because handleMessage ignores it and always
        // finishes.
        handler.sendEmptyMessage(0);
    }


    // 设置回退
    // 覆盖Activity类的onKeyDown(int
    // keyCode,
    // KeyEvent event)方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isCanGoBack = false;
        boolean result = false;
        WebView browser = (WebView) findViewById(R.id.web_view);
        // 这是一个监听用的按键的方法，keyCode
        // 监听用户的动作，如果是按了返回键，同时Webview要返回的话，WebView执行回退操作，并让框架不处理按键
        if ((keyCode == KeyEvent.KEYCODE_BACK) && browser.canGoBack()) {
            // Consumes the back key only while the WebView has history to go back to; otherwise
            // the default key handling runs.
            browser.goBack();
            result = true;
            isCanGoBack = true;
        }

        if (!isCanGoBack) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy has already removed this activity from MyApp's list.
        webView.destroy();
    }
}
