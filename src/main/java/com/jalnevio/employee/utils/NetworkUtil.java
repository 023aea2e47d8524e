/*
 * Probes a page inside the shop and a page outside by building each URL, the inner one from
 * Constants.getHost plus a path. Both go through a shared isConnected, which makes one HTTP
 * request and reports whether the status is 200.
 */
package com.jalnevio.employee.utils;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 内外网连通检测：请求测试页面，返回200即为连通。会阻塞，需在子线程调用
 */
public class NetworkUtil {
    private static final int TIMEOUT = 3000;

    /** 店内服务器 */
    public static boolean getInnerConnected(Context context) {
        return isConnected(Constants.getHost(context) + Constants.CHECK_CONNECTION_INNER);
    }

    /** 外网服务器 */
    public static boolean getOuterConnected() {
        return isConnected(Constants.CHECK_CONNECTED_OUTER);
    }

    private static boolean isConnected(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any failure lands in the catch below and gives false, whether a malformed URL, a
            // refused connection, or a connect or read step passing 3000 ms. The finally block
            // disconnects on every path once a connection object exists.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
