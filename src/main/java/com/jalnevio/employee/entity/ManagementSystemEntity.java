/*
 * Wraps the list of management rules; each ContentBean is both a Serializable item and an xUtils
 * table row keyed by an int id.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 店铺管理制度列表 (GETMANAGERSYSTEMLIST)
 */
public class ManagementSystemEntity {

    /**
     * Null when the response lacks the list.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一条制度，作为 "item" 传给详情页；也由 ManagementSystemDao 缓存，以 id 为主键
     */
    @Table(name = "ManagementSystemEntity")
    public static class ContentBean implements Serializable {

        /**
         * The id is an int set from the data, not generated; an unset id stays 0, so several unset
         * rows would share key 0.
         */
        @Column(name = "id", isId = true, autoGen = false)
        private int id;
        /**
         * Every text column accepts null.
         */
        @Column(name = "managementType")
        private String managementType;
        @Column(name = "managementTitle")
        private String managementTitle;
        @Column(name = "managementContent")
        private String managementContent;
        /**
         * The column name adddate differs in case from the field addDate; changing it would miss
         * values already stored under it.
         */
        @Column(name = "adddate")
        private String addDate;

        /**
         * A no-arg constructor is needed for xUtils to build rows by reflection when it reads the
         * table.
         */
        public ContentBean() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getManagementType() {
            return managementType;
        }

        public void setManagementType(String managementType) {
            this.managementType = managementType;
        }

        public String getManagementTitle() {
            return managementTitle;
        }

        public void setManagementTitle(String managementTitle) {
            this.managementTitle = managementTitle;
        }

        public String getManagementContent() {
            return managementContent;
        }

        public void setManagementContent(String managementContent) {
            this.managementContent = managementContent;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }
    }
}
