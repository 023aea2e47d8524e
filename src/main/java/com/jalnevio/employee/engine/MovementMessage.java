/*
 * Plain holder for a push message: three text fields with getters and setters, no logic and no
 * checks, so any field stays null until it is set.
 */
package com.jalnevio.employee.engine;

/**
 * 推送消息外层：messageDate 中是分享/日志/公告的 JSON（enumShareInfo、shareCode），
 * messageSummary、messageContent 用作通知的标题和内容
 */
public class MovementMessage {
    /**
     * Kept as raw JSON text; callers parse the nested object themselves, and nothing here
     * validates it.
     */
    private String messageDate;
    private String messageSummary;
    private String messageContent;

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public String getMessageSummary() {
        return messageSummary;
    }

    public void setMessageSummary(String messageSummary) {
        this.messageSummary = messageSummary;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }
}
