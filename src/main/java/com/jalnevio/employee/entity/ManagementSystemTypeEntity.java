/*
 * Wraps the list of rule categories, each a code and a display name, both held as text.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 管理制度类型 (GETMANAGERSYSTEMTYPE)，code 为空表示全部
 */
public class ManagementSystemTypeEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Stored as given with no trimming, so a code made of spaces is not the same as an empty
         * one.
         */
        private String code;
        private String managementType;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getManagementType() {
            return managementType;
        }

        public void setManagementType(String managementType) {
            this.managementType = managementType;
        }
    }
}
