/*
 * Holds one customer booking as nine string fields and maps its time range onto the half-hour
 * slots of the business day. getTIMEBUCKETS reads the start and end slot indexes from shared
 * preferences, falling back to the defaults, builds the slot labels and stores them in the static
 * TIMEBUCKETS. getTimeIndexs calls it on every use and matches timePeriodArea against those
 * labels, and isHasTimeBucket and toJSON both build on getTimeIndexs. equals and hashCode both
 * read the same fields() array.
 */
package com.jalnevio.employee.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 一条顾客预约，以及预约时间段的划分。
 * 时间段为营业时间内每半小时一段（如 "09:00-09:30"）。营业时间由同步写入的
 * subscribeStartIndex / subscribeEndIndex 给出，下标 i 表示当天第 i 个半小时的起点（18 即 09:00），
 * 营业时间为 [start, end)。各处的时间段下标（预约表的行、timePeriodId）都从营业开始算起。
 */
public class SubscribeUtils implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 未同步营业时间时为 09:00-21:00 */
    private static final int DEFAULT_START_INDEX = 18;
    /**
     * 42 × 30 minutes is 1260 minutes, which is 21:00. The defaults therefore give 24 slots.
     */
    private static final int DEFAULT_END_INDEX = 42;

    /** 最近一次 getTIMEBUCKETS 得到的时间段 */
    public static String[] TIMEBUCKETS;

    private String equipment;
    private String memo;
    private String unitCode;
    private String unitName;
    private String room;
    private String timePeriodArea;
    private String memberName;
    private String memberCode;
    private String subscribeDate;

    public SubscribeUtils(Context context) {
    }

    /** 营业时间内的全部时间段 */
    public static String[] getTIMEBUCKETS(Context context) {
        int start = SharedpreferencesUtil.getInt(context, Constants.START_SUB_TIME_INDEX, DEFAULT_START_INDEX);
        int end = SharedpreferencesUtil.getInt(context, Constants.END_SUB_TIME_INDEX, DEFAULT_END_INDEX);
        // Holds end - start slots. end equal to start gives an empty array, and end must not be
        // below start.
        String[] buckets = new String[end - start];
        for (int i = start; i < end; i++) {
            // Slot i spans i*30 to i*30+30 minutes. For example, i = 41 covers minutes 1230 to
            // 1260 and becomes "20:30-21:00".
            buckets[i - start] = toTime(i * 30) + "-" + toTime(i * 30 + 30);
        }
        TIMEBUCKETS = buckets;
        return buckets;
    }

    /**
     * 本预约 timePeriodArea（"HH:mm-HH:mm"）占用的时间段下标，以逗号分隔，如 "2,3,4"；
     * 起止相同时取起点所在的一段
     */
    public String getTimeIndexs(Context context) {
        String[] buckets = getTIMEBUCKETS(context);
        if (timePeriodArea == null || !timePeriodArea.contains("-")) {
            return "";
        }
        // A full-width colon is changed to an ASCII colon so both forms parse the same way.
        String[] times = timePeriodArea.replace("：", ":").split("-");
        int start = toMinutes(times[0]);
        // end is floored at start+1 so that a zero-length range still overlaps the slot its start
        // falls in.
        int end = Math.max(toMinutes(times[1]), start + 1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buckets.length; i++) {
            String[] bucket = buckets[i].split("-");
            // Half-open overlap test. With the default start, "10:00-11:00" is 600 to 660 minutes,
            // so it matches slot 2 (600-630) and slot 3 (630-660). Slot 4 starts at 660, which is
            // not below 660, so the result is "2,3". Times outside business hours give "".
            if (toMinutes(bucket[0]) < end && toMinutes(bucket[1]) > start) {
                sb.append(sb.length() == 0 ? "" : ",").append(i);
            }
        }
        return sb.toString();
    }

    public boolean isHasTimeBucket(int index, Context context) {
        // Wrapping both sides in commas stops index 1 from matching inside "12": ",12," does not
        // contain ",1,".
        return ("," + getTimeIndexs(context) + ",").contains("," + index + ",");
    }

    /** 提交预约用的 JSON，员工信息由 SubscribeEmployee.toJSON 再补上 */
    public JSONObject toJSON(Context context) {
        JSONObject obj = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the JSON rather than
            // written as null. timeIndexs is always present, though it may be empty.
            obj.putOpt("equipment", equipment);
            obj.putOpt("memo", memo);
            obj.putOpt("unitCode", unitCode);
            obj.putOpt("unitName", unitName);
            obj.putOpt("room", room);
            obj.putOpt("timePeriodArea", timePeriodArea);
            obj.putOpt("memberName", memberName);
            obj.putOpt("memberCode", memberCode);
            obj.putOpt("subscribeDate", subscribeDate);
            obj.putOpt("timeIndexs", getTimeIndexs(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    private static String toTime(int minutes) {
        // No wrap past midnight: 1440 minutes becomes "24:00".
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private static int toMinutes(String time) {
        String[] hm = time.trim().split(":");
        // Each part is trimmed, so " 9 : 05" parses to 545 minutes.
        return Integer.parseInt(hm[0].trim()) * 60 + Integer.parseInt(hm[1].trim());
    }

    private Object[] fields() {
        // equals and hashCode compare and hash this array element by element, so a field left out
        // of it is ignored by both.
        return new Object[]{equipment, memo, unitCode, unitName, room, timePeriodArea, memberName, memberCode, subscribeDate};
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SubscribeUtils && Arrays.equals(fields(), ((SubscribeUtils) o).fields());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(fields());
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public void setTimePeriodArea(String timePeriodArea) {
        this.timePeriodArea = timePeriodArea;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMemberCode(String memberCode) {
        this.memberCode = memberCode;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }
}
