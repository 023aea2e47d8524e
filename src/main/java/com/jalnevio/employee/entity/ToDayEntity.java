/*
 * Flat view of one booking notice for the today and tomorrow lists, combining the booking details
 * read from a work message's JSON with its handling state from the local record. Every field is a
 * String, so times and flags are kept exactly as stored, without parsing.
 */
package com.jalnevio.employee.entity;

/**
 * 预约信息（g08 今日预约 / g15 明日预约）：前几项来自工作分配信息的 message（JSON），
 * 处理时间、是否处理、处理结果和处理内容由数据库中的那条信息填入。
 */
public class ToDayEntity {

    private String memberName;
    private String reservationTime;
    private String employeeName;
    private String unitName;
    private String equipment;
    private String room;
    private String memo;
    private String dateTime;
    /**
     * Time the notice was handled, filled from the stored record's handling time.
     */
    private String backDateTime;
    /**
     * Text flag, "true" or "false" as in the stored record, so test it with string equality.
     */
    private String isHandle;
    /**
     * Name of the handling result, not its code; the code exists only on the stored record.
     */
    private String result;
    /**
     * Free text entered when handling, copied from the stored record.
     */
    private String contents;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getBackDateTime() {
        return backDateTime;
    }

    public void setBackDateTime(String backDateTime) {
        this.backDateTime = backDateTime;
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

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }
}
