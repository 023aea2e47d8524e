/*
 * Reports the OS release, this app's version code and name, and the current time. Both version
 * getters go through getPackageInfo, which asks PackageManager for the app's own package and
 * returns null on NameNotFoundException. The getters then fall back to 0 or an empty name.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统版本、应用版本、当前时间
 */
public class SystemUtil {

    /** 手机系统版本，如 "7.1.1" */
    public static String getSDKVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package fields, which include versionCode and
            // versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 按格式返回当前时间，如 "yyyy-MM-dd HH:mm" */
    public static String getCurrentTime(String pattern) {
        // pattern is any SimpleDateFormat pattern, applied in the default locale and time zone. An
        // invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern).format(new Date());
    }
}
