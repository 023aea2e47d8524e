/*
 * Describes a service project as an xUtils table row keyed by its code, with a name and price. It
 * implements SortingBaseActivity.Sorting so that lists of projects can be grouped by sortLetters.
 */
package com.jalnevio.employee.entity;

import com.jalnevio.employee.activity.SortingBaseActivity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 服务项目。内网同步时 unitList 的每一项存入本地表。
 */
public class ProjectEntity {

    @Table(name = "PorjectContentBean")
    public static class PorjectContentBean implements SortingBaseActivity.Sorting {
        /**
         * The code is the primary key and is supplied rather than generated, so each stored
         * project needs a distinct code.
         */
        @Column(name = "code", isId = true, autoGen = false)
        private String code;
        @Column(name = "name")
        private String name;
        @Column(name = "price")
        private double price;
        // 拼音首字母，只在内存中使用
        private String sortLetters;

        /**
         * No-argument constructor used when rows or JSON objects are built by reflection.
         */
        public PorjectContentBean() {
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        @Override
        public String getSortLetters() {
            return sortLetters;
        }

        @Override
        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
