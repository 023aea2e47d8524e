/*
 * Data for the booking time-slot chart: a shared list of slot labels, plus one column per employee
 * whose cells line up with those labels by index.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 预约时段图的数据：横向为时段，每个员工一列。
 */
public class SubscribeChartEntity {

    // 时段，如 09:00-09:30
    private List<String> times;
    private List<ChartItemEntity> chartItems;

    public List<String> getTimes() {
        return times;
    }

    public void setTimes(List<String> times) {
        this.times = times;
    }

    public List<ChartItemEntity> getChartItems() {
        return chartItems;
    }

    public void setChartItems(List<ChartItemEntity> chartItems) {
        this.chartItems = chartItems;
    }

    /**
     * 一个员工的一列，每个时段一格
     */
    public static class ChartItemEntity {
        // 员工姓名
        private String title;
        /**
         * Cell texts for this column; contents.get(i) belongs to times.get(i), so the list's size
         * should match that of times.
         */
        private List<String> contents;
        /**
         * Identifies the employee behind the column, since title holds only a display name.
         */
        private String employeeCode;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<String> getContents() {
            return contents;
        }

        public void setContents(List<String> contents) {
            this.contents = contents;
        }

        public String getEmployeeCode() {
            return employeeCode;
        }

        public void setEmployeeCode(String employeeCode) {
            this.employeeCode = employeeCode;
        }
    }
}
