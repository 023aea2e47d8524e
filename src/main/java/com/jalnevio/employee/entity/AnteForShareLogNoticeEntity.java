/*
 * A plain holder with getters and setters for two values: an int enumShareInfo, which is 0 until
 * set, and a String shareCode, which is null until set.
 */
package com.jalnevio.employee.entity;

public class AnteForShareLogNoticeEntity {
    private int enumShareInfo;
    private String shareCode;

    public int getEnumShareInfo() {
        return enumShareInfo;
    }

    public void setEnumShareInfo(int enumShareInfo) {
        this.enumShareInfo = enumShareInfo;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }
}
