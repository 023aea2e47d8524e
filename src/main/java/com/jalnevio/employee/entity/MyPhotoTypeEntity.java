/*
 * Models the photo type groups offered for upload, each with a display name, a code, and all of
 * its options packed into one string.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 上传照片可选的类型分组 (GetMobilePhotoType)
 */
public class MyPhotoTypeEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一组：名称 type、编码 typeCode，可选项 typeItem 以 ";" 分隔
     */
    public static class ContentBean {
        private String type;
        private String typeCode;
        /**
         * Splitting "a;b;c" on ";" gives three options, while String.split drops trailing empty
         * entries, so "a;b;" gives two.
         */
        private String typeItem;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeItem() {
            return typeItem;
        }

        public void setTypeItem(String typeItem) {
            this.typeItem = typeItem;
        }
    }
}
