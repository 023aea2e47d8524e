/*
 * Formats, parses and shifts calendar dates that are held as yyyy-MM-dd text. Day arithmetic goes
 * from text to Date through formateDateToStr, then through a Calendar, and back through
 * formatDateToStr. A new SimpleDateFormat is built on every call, so no formatter is shared
 * between threads. A parse failure comes back from formateDateToStr as null, which getTwoDaysList
 * checks before it builds its range.
 */
package com.jalnevio.employee.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期工具类，日期文字统一为 "yyyy-MM-dd"（解析时也接受 "yyyy-M-d"）
 */
public class DateUtil {
    private static final String YMD = "yyyy-MM-dd";
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1. Sunday is 1 in Calendar, so index 0 is Sunday.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /** 秒数转为 "mm:ss"，满一小时为 "HH:mm:ss" */
    public static String secToTime(int seconds) {
        // Example: 3725 seconds gives hour 1, minute 2 and second 5, so "01:02:05". 125 seconds
        // has no full hour, so it gives "02:05".
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        }
        return String.format("%02d:%02d", minute, second);
    }

    public static String getCurrentYMD() {
        return formatDateToStr(new Date());
    }

    /** 当前时间 "yyyy-MM-dd HH:mm" */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** 当前时间 "yyyy-MM-dd HH:mm:ss" */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 月份从1开始 */
    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** 前一天 */
    public static String getCurrentPreYMD(String ymd) {
        return addDays(ymd, -1);
    }

    /** 后一天 */
    public static String getCurrentNextYMD(String ymd) {
        return addDays(ymd, 1);
    }

    /** ymd 往前 days 天的日期 */
    public static String getLastSevenDay(String ymd, int days) {
        return addDays(ymd, -days);
    }

    /**
     * Calendar.add carries across month and year ends. For example, -1 from the first day of a
     * month gives the last day of the month before.
     */
    private static String addDays(String ymd, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(formateDateToStr(ymd));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return formatDateToStr(calendar.getTime());
    }

    /** 星期几的汉字，如 "一"、"日" */
    public static String getWeek(String ymd) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(formateDateToStr(ymd));
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** 毫秒转为 "yyyy-MM-dd" */
    public static String getStringfromDateTime(long millis) {
        return formatDateToStr(new Date(millis));
    }

    public static String formatDateToStr(Date date) {
        return new SimpleDateFormat(YMD).format(date);
    }

    /** "yyyy-MM-dd" 转为 Date，无法解析时为 null */
    public static Date formateDateToStr(String ymd) {
        try {
            return new SimpleDateFormat(YMD).parse(ymd);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 第一个日期较晚返回1，较早返回-1，相同返回0 */
    public static int compareDate(Date d1, Date d2) {
        // Compares epoch milliseconds, so the time of day counts, not only the date.
        return d1.getTime() > d2.getTime() ? 1 : (d1.getTime() < d2.getTime() ? -1 : 0);
    }

    /** 两个日期相差的天数（只按日期计） */
    public static int daysBetween(Date start, Date end) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(YMD);
        // Formatting and then parsing drops the time of day, which leaves midnights in the default
        // time zone.
        long from = sdf.parse(sdf.format(start)).getTime();
        long to = sdf.parse(sdf.format(end)).getTime();
        // Dividing by one day's milliseconds and rounding absorbs a 23- or 25-hour day across a
        // daylight-saving change: 23 hours gives 0.958, which rounds to 1. An end date before the
        // start date gives a negative count.
        return (int) Math.round((to - from) / (1000d * 3600 * 24));
    }

    /** 起止日期之间的每一天（含两端），从结束日期倒排到开始日期 */
    public static List<String> getBetweenDays(String startYmd, String endYmd) {
        List<String> days = getTwoDaysList(startYmd, endYmd);
        List<String> result = new ArrayList<>();
        // Walks the ascending list backwards, so the end date comes first.
        for (int i = days.size() - 1; i >= 0; i--) {
            result.add(days.get(i));
        }
        return result;
    }

    /** 起止日期之间的每一天（含两端），按时间先后；日期缺失时为空列表 */
    public static List<String> getTwoDaysList(String startYmd, String endYmd) {
        List<String> days = new ArrayList<>();
        // A null date and an unparsable date both give an empty list, never an exception.
        if (startYmd == null || endYmd == null) {
            return days;
        }
        Date start = formateDateToStr(startYmd);
        Date end = formateDateToStr(endYmd);
        if (start == null || end == null) {
            return days;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // !after(end) keeps the end date itself. A start later than the end gives an empty list,
        // and equal dates give one element.
        while (!calendar.getTime().after(end)) {
            days.add(formatDateToStr(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }
}
