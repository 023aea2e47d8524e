/*
 * Models the sales-by-category report as nested beans: the outer object holds content, content
 * holds reportList, and each entry pairs a category title with its amount for one pie slice.
 * Fields start as null and change only through the setters, so readers should check content and
 * reportList for null.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 员工销售统计 (MarketClassForEmploy)：各类别的销售额，画饼图
 */
public class MyCapacityEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private List<ReportListBean> reportList;

        public List<ReportListBean> getReportList() {
            return reportList;
        }

        public void setReportList(List<ReportListBean> reportList) {
            this.reportList = reportList;
        }

        /**
         * 一个类别：名称 title 和金额 value（数字文本）
         */
        public static class ReportListBean {
            private String title;
            /**
             * Kept as text; parse each amount before summing the slices or working out their
             * shares.
             */
            private String value;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
