/*
 * Parsed version-check reply whose ContentBean says what changed, whether the update is forced and
 * where the package is; toString on both levels prints every field.
 */
package com.jalnevio.employee.entity;

/**
 * 版本检查的回复：更新说明、是否强制更新、安装包地址。
 */
public class UpdateEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Delegates to ContentBean.toString; a missing content prints as null.
        return "UpdateEntity{content=" + content + '}';
    }

    public static class ContentBean {
        private String description;
        /**
         * Primitive, so a value that was never set reads as false.
         */
        private boolean isForced;
        private String apkUrl;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isIsForced() {
            return isForced;
        }

        public void setIsForced(boolean isForced) {
            this.isForced = isForced;
        }

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }

        @Override
        public String toString() {
            return "ContentBean{description='" + description + "', isForced=" + isForced
                    + ", apkUrl='" + apkUrl + "'}";
        }
    }
}
