/*
 * One work-assignment message, used both as an xUtils table row keyed by code and as a
 * Serializable Intent extra for the handling screen. Besides the message fields, isHandle, result,
 * resultCode, contents and backDateTime record how the message was handled. Every column is a
 * String, including the handled flag and the timestamps, so readers compare them as text.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 工作分配信息，按 code 存入本地表（WorkAllocationDao），也作为 Intent 参数传给处理页。
 */
@Table(name = "WorkAlloccationEntity")
public class WorkAlloccationEntity implements Serializable {

    // 信息编号
    @Column(name = "code", isId = true, autoGen = false)
    private String code;
    @Column(name = "ticketCode")
    private String ticketCode;
    // 类型 g01..g09、g15
    @Column(name = "title")
    private String title;
    // 信息内容；g08/g15 时为预约信息的 JSON
    @Column(name = "message")
    private String message;
    // yyyy-MM-dd HH:mm:ss
    @Column(name = "dateTime")
    private String dateTime;
    // 是否处理 "true"/"false"
    @Column(name = "isHandle")
    private String isHandle;
    // 处理结果名称
    @Column(name = "result")
    private String result;
    // 处理结果编码
    @Column(name = "resultCode")
    private String resultCode;
    // 处理内容
    @Column(name = "contents")
    private String contents;
    // 处理时间
    @Column(name = "backDateTime")
    private String backDateTime;
    @Column(name = "batch")
    private String batch;
    @Column(name = "customerCode")
    private String customerCode;
    @Column(name = "customerName")
    private String customerName;

    public WorkAlloccationEntity() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getTicketCode() {
        return ticketCode;
    }

    public void setTicketCode(String ticketCode) {
        this.ticketCode = ticketCode;
    }

    /**
     * One of the g-codes; for g08 and g15, message holds booking JSON rather than plain text.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * With the yyyy-MM-dd HH:mm:ss layout, plain string comparison gives the same order as the
     * times themselves.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * Returns "true" or "false" as text, or null before it is set; test with "true".equals(...) so
     * that a null does not throw.
     */
    public String getIsHandle() {
        return isHandle;
    }

    public void setIsHandle(String isHandle) {
        this.isHandle = isHandle;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Code of the chosen result, while result holds its display name; the two are set separately,
     * so any change must update both.
     */
    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getBackDateTime() {
        return backDateTime;
    }

    public void setBackDateTime(String backDateTime) {
        this.backDateTime = backDateTime;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
}
