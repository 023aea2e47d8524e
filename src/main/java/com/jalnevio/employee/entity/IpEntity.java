/*
 * Wraps the in-store server address: one ContentBean holds the ip and the enable flag, both as
 * text.
 */
package com.jalnevio.employee.entity;

/**
 * 店内服务器地址 (GetLocalAddressIp)：ip 和是否启用 isUser ("true"/"True")
 */
public class IpEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Delegates to ContentBean.toString; an empty bean gives IpEntity [content=ContentBean
        // [ip=null, isUser=null]], and an unset one gives content=null.
        return "IpEntity [content=" + content + "]";
    }

    public static class ContentBean {
        private String ip;
        /**
         * Kept as text, not boolean, so both spellings arrive unchanged for the caller to compare.
         */
        private String isUser;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getIsUser() {
            return isUser;
        }

        public void setIsUser(String isUser) {
            this.isUser = isUser;
        }

        @Override
        public String toString() {
            return "ContentBean [ip=" + ip + ", isUser=" + isUser + "]";
        }
    }
}
