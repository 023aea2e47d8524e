package com.jalnevio.employee.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的消息（即时信息）的一条，来自 GetMessageByLastModifiedTicket 的 messageinfoList，
 * 由 MyMessageDao 存到本地库，以 code 为主键。
 * title 为 g10~g14、g16 类型，空串是普通消息；dateTime 形如 "yyyy-MM-dd HH:mm:ss"；
 * isHandle 是文本 "true"/"false"；read 只在本地标记已读。
 */
@Table(name = "MyMessageEntity")
public class MyMessageEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    @Column(name = "code", isId = true, autoGen = false)
    private String code;
    @Column(name = "ticketCode")
    private String ticketCode;
    @Column(name = "title")
    private String title;
    @Column(name = "message")
    private String message;
    @Column(name = "dateTime")
    private String dateTime;
    @Column(name = "isHandle")
    private String isHandle;
    @Column(name = "result")
    private String result;
    @Column(name = "resultCode")
    private String resultCode;
    @Column(name = "contents")
    private String contents;
    @Column(name = "backDateTime")
    private String backDateTime;
    @Column(name = "batch")
    private String batch;
    @Column(name = "customerCode")
    private String customerCode;
    @Column(name = "customerName")
    private String customerName;
    @Column(name = "type")
    private String type;
    @Column(name = "isRead")
    private boolean isRead;

    /**
     * 不要删除该构造！
     */
    public MyMessageEntity() {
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

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
