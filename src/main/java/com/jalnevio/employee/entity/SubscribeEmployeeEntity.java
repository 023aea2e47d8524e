/*
 * Parsed GetNewReservations reply for one day: content wraps a single list of reservations across
 * all employees, and each entry carries who, what, where and which time slots it fills. Slot
 * position and length are kept as numeric strings in leaveStartNum and areaNum, so a chart must
 * parse them before placing a booking. Only the entry type is Serializable, so a single
 * reservation can be put into an Intent or Bundle, while the wrapper cannot.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 某一天所有员工的预约（GetNewReservations）。
 */
public class SubscribeEmployeeEntity {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public static class ContentEntity {
        /**
         * Bookings of all employees in one list; employeeCode tells which employee each belongs
         * to.
         */
        private List<ReServationListEntity> reServationList;

        public List<ReServationListEntity> getReServationList() {
            return reServationList;
        }

        public void setReServationList(List<ReServationListEntity> reServationList) {
            this.reServationList = reServationList;
        }

        /**
         * One booking; it is Serializable so it can go into an Intent extra, and all of its fields
         * are Strings, which serialize directly.
         */
        public static class ReServationListEntity implements Serializable {
            private String employeeCode;
            private String employeeName;
            private String memberName;
            private String unitCode;
            private String unitName;
            private String room;
            private String equipment;
            private String memo;
            // 预约时段，如 09:00-10:30
            private String timePeriodArea;
            // 第一个时段的序号（从 0 开始）
            private String leaveStartNum;
            // 占用的时段数
            private String areaNum;
            // 预约编号
            private String reservationsNum;

            public String getEmployeeCode() {
                return employeeCode;
            }

            public void setEmployeeCode(String employeeCode) {
                this.employeeCode = employeeCode;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
            }

            public String getUnitCode() {
                return unitCode;
            }

            public void setUnitCode(String unitCode) {
                this.unitCode = unitCode;
            }

            public String getUnitName() {
                return unitName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }

            public String getRoom() {
                return room;
            }

            public void setRoom(String room) {
                this.room = room;
            }

            public String getEquipment() {
                return equipment;
            }

            public void setEquipment(String equipment) {
                this.equipment = equipment;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            /**
             * Text form of the same span that leaveStartNum and areaNum give as indexes.
             */
            public String getTimePeriodArea() {
                return timePeriodArea;
            }

            public void setTimePeriodArea(String timePeriodArea) {
                this.timePeriodArea = timePeriodArea;
            }

            /**
             * Returns the first slot index as text, to be parsed to an int. Covered slots run from
             * leaveStartNum to leaveStartNum + areaNum - 1, e.g. start "2" and count "3" fill
             * slots 2, 3 and 4.
             */
            public String getLeaveStartNum() {
                return leaveStartNum;
            }

            public void setLeaveStartNum(String leaveStartNum) {
                this.leaveStartNum = leaveStartNum;
            }

            /**
             * Slot count as text; with 30-minute slots as in the chart's example, 09:00-10:30
             * gives "3".
             */
            public String getAreaNum() {
                return areaNum;
            }

            public void setAreaNum(String areaNum) {
                this.areaNum = areaNum;
            }

            public String getReservationsNum() {
                return reservationsNum;
            }

            public void setReservationsNum(String reservationsNum) {
                this.reservationsNum = reservationsNum;
            }
        }
    }
}
