/*
 * Defines the staff record that serves both as an xUtils table row and as a list item. The two
 * outer classes only nest it. The row class maps five fields to columns, with code as the primary
 * key, and keeps two extra fields for the UI. It implements SortingBaseActivity.Sorting, so a list
 * screen can set and read its index letters, and Serializable, so Java serialization can write it.
 */
package com.jalnevio.employee.entity;

import com.jalnevio.employee.activity.SortingBaseActivity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 本店员工。同步接口 (GetIntitalDate) 的 employeList 由 EmployeeDao 存到本地库。
 */
public class EmployeeAllBean {

    public static class ContentEntity {

        /**
         * 一名员工，也是 xUtils 表的一行，以 code 为主键。
         * sortLetters 和 checked 只在界面上用，不存库。
         */
        @Table(name = "EmployelistEntity")
        public static class EmployelistEntity implements Serializable, SortingBaseActivity.Sorting {

            /**
             * A fixed id keeps serialized instances readable after fields are added or removed.
             */
            private static final long serialVersionUID = 1L;

            /**
             * With autoGen = false, xUtils never assigns the key, so code must be set before
             * saving; two rows with the same code share one key.
             */
            @Column(name = "code", isId = true, autoGen = false)
            private String code;
            @Column(name = "name")
            private String name;
            @Column(name = "jobName")
            private String jobName;
            @Column(name = "phone")
            private String phone;
            /**
             * 已删除的员工为 true，查询时排除
             */
            @Column(name = "deleteState")
            private boolean deleteState;

            /**
             * Set by sorting code through the interface; it starts as null.
             */
            private String sortLetters;
            /**
             * Defaults to false for every new or loaded object.
             */
            private boolean checked;

            /**
             * 不要删除该构造！xUtils 从表里建对象时要用
             */
            public EmployelistEntity() {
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

            public String getJobName() {
                return jobName;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public boolean isDeleteState() {
                return deleteState;
            }

            public void setDeleteState(boolean deleteState) {
                this.deleteState = deleteState;
            }

            @Override
            public String getSortLetters() {
                return sortLetters;
            }

            @Override
            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
