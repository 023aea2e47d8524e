/*
 * Wraps the day's clock-in list: the outer object holds a list of records, each with type, time
 * and state as text.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 当天的考勤打卡记录 (GetAppAttendance)
 */
public class AppAttendanceEntity {

    /**
     * Null if the response has no list; an empty list means there are no records.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * All three fields are strings, so times are neither parsed nor ordered here; the list
         * keeps the order it was given in.
         */
        private String attendanceType;
        private String attendanceTime;
        private String attendanceState;

        public String getAttendanceType() {
            return attendanceType;
        }

        public void setAttendanceType(String attendanceType) {
            this.attendanceType = attendanceType;
        }

        public String getAttendanceTime() {
            return attendanceTime;
        }

        public void setAttendanceTime(String attendanceTime) {
            this.attendanceTime = attendanceTime;
        }

        public String getAttendanceState() {
            return attendanceState;
        }

        public void setAttendanceState(String attendanceState) {
            this.attendanceState = attendanceState;
        }
    }
}
