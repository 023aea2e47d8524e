/*
 * Turns server time text into display forms. Each variant first replaces T with a space, then
 * trims the result.
 */
package com.jalnevio.employee.utils;

import android.text.TextUtils;

/**
 * 服务器时间的显示格式
 */
public class StringUtils {

    /** "yyyy-MM-ddTHH:mm:ss" 转为 "yyyy-MM-dd HH:mm:ss" */
    public static String formatServiceTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // replace changes every T in the string, not only the separator.
        return time.replace("T", " ");
    }

    /** 只留日期 "yyyy-MM-dd" */
    public static String formatServiceTimeV2(String time) {
        String s = formatServiceTime(time);
        int index = s.indexOf(' ');
        return index < 0 ? s : s.substring(0, index);
    }

    /** 去掉秒 "yyyy-MM-dd HH:mm" */
    public static String formatServiceTimeV3(String time) {
        String s = formatServiceTime(time);
        // Three or more colon-separated parts means seconds are present, so the text is cut at the
        // last colon: 08:30:15 gives 08:30. 08:30 has only two parts and is returned unchanged.
        return s.split(":").length > 2 ? s.substring(0, s.lastIndexOf(':')) : s;
    }

    /** 段首缩进两个全角空格 */
    public static String getIndentString() {
        return "　　";
    }
}
