/*
 * Models a ranking as content holding a list of bars, each with an employee name, that employee's
 * code and a value as text. Nothing here sorts the list, so its order is whatever the setter
 * received.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 员工排行榜（EmployeeToptenReviews 或推送查询结果）。
 */
public class MyRankingEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<ReportListBean> reportList;

        /**
         * Null until set; an empty list means there are no bars.
         */
        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<ReportListBean> reportList) {
            this.reportList = reportList;
        }

        public static class ReportListBean {
            // 员工姓名
            private String barTitle;
            // 员工编号
            private String barTitleCode;
            // 数值（文本）
            private String barValue;

            public String getBarTitle() {
                return barTitle;
            }

            public void setBarTitle(String barTitle) {
                this.barTitle = barTitle;
            }

            public String getBarTitleCode() {
                return barTitleCode;
            }

            public void setBarTitleCode(String barTitleCode) {
                this.barTitleCode = barTitleCode;
            }

            /**
             * Sorting on this text compares strings, so "9" ranks above "10"; parse it to a number
             * before ordering bars.
             */
            public String getBarValue() {
                return barValue;
            }

            public void setBarValue(String barValue) {
                this.barValue = barValue;
            }
        }
    }
}
