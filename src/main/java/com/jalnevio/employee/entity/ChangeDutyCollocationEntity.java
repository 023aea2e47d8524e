/*
 * Holds a response envelope with version, resultCode, reason and content. content names the
 * current shift and duty code and carries two lists. One list pairs an employee and a duty with a
 * shift; the other holds plain pairs of shift name and code. Unlike AccountBalanceEntity, none of
 * these classes implement Serializable, so they cannot be passed as Serializable values.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * Defines no toString, so logging an instance prints only its class name and hash code.
 */
public class ChangeDutyCollocationEntity {

    private String version;
    private String resultCode;
    private String reason;
    private ContentBean content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Holds the current shift name and code, the current duty code, and two lists that stay null
     * until set.
     */
    public static class ContentBean {

        private String currentWorkShiftName;
        private String currentWorkShiftCode;
        private String currentDutyCode;
        private List<DiffWorkShiftListBean> diffWorkShiftList;
        private List<WorkShiftListBean> workShiftList;

        public String getCurrentWorkShiftName() {
            return currentWorkShiftName;
        }

        public void setCurrentWorkShiftName(String currentWorkShiftName) {
            this.currentWorkShiftName = currentWorkShiftName;
        }

        public String getCurrentWorkShiftCode() {
            return currentWorkShiftCode;
        }

        public void setCurrentWorkShiftCode(String currentWorkShiftCode) {
            this.currentWorkShiftCode = currentWorkShiftCode;
        }

        public String getCurrentDutyCode() {
            return currentDutyCode;
        }

        public void setCurrentDutyCode(String currentDutyCode) {
            this.currentDutyCode = currentDutyCode;
        }

        public List<DiffWorkShiftListBean> getDiffWorkShiftList() {
            return diffWorkShiftList;
        }

        public void setDiffWorkShiftList(List<DiffWorkShiftListBean> diffWorkShiftList) {
            this.diffWorkShiftList = diffWorkShiftList;
        }

        public List<WorkShiftListBean> getWorkShiftList() {
            return workShiftList;
        }

        public void setWorkShiftList(List<WorkShiftListBean> workShiftList) {
            this.workShiftList = workShiftList;
        }

        /**
         * A shift as a pair of name and code. DiffWorkShiftListBean repeats the same pair next to
         * its duty and employee fields.
         */
        public static class WorkShiftListBean {

            private String workShiftName;
            private String workShiftCode;

            public String getWorkShiftName() {
                return workShiftName;
            }

            public void setWorkShiftName(String workShiftName) {
                this.workShiftName = workShiftName;
            }

            public String getWorkShiftCode() {
                return workShiftCode;
            }

            public void setWorkShiftCode(String workShiftCode) {
                this.workShiftCode = workShiftCode;
            }
        }

        /**
         * One entry linking a duty code and an employee, by name and by code, to a shift name and
         * code. All five fields are Strings that stay null until set.
         */
        public static class DiffWorkShiftListBean {

            private String dutyCode;
            private String employeeName;
            private String employeeCode;
            private String workShiftName;
            private String workShiftCode;

            public String getDutyCode() {
                return dutyCode;
            }

            public void setDutyCode(String dutyCode) {
                this.dutyCode = dutyCode;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getEmployeeCode() {
                return employeeCode;
            }

            public void setEmployeeCode(String employeeCode) {
                this.employeeCode = employeeCode;
            }

            public String getWorkShiftName() {
                return workShiftName;
            }

            public void setWorkShiftName(String workShiftName) {
                this.workShiftName = workShiftName;
            }

            public String getWorkShiftCode() {
                return workShiftCode;
            }

            public void setWorkShiftCode(String workShiftCode) {
                this.workShiftCode = workShiftCode;
            }
        }
    }
}
