/*
 * Converts an object's string form to a number, falling back to a caller-supplied default.
 */
package com.jalnevio.employee.utils;

/**
 * 转换工具类
 */
public class ConvertUtil {

    /**
     * 转int，失败时返回默认值
     */
    public static int convert2int(Object source, int defaultRet) {
        int result = defaultRet;
        // Null or an empty string returns the default without parsing; any other text that fails
        // to parse also returns the default, after the stack trace is printed: "12" gives 12,
        // "abc" gives defaultRet.
        if (source != null && !"".equals(source.toString())) {
            try {
                result = Integer.parseInt(source.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 转double，失败时返回默认值
     */
    public static double convert2double(Object source, double defaultRet) {
        double result = defaultRet;
        if (source != null && !"".equals(source.toString())) {
            try {
                result = Double.parseDouble(source.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
