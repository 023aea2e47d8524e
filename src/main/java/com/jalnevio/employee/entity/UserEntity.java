/*
 * Parsed login reply; its ContentBean holds the shop, credentials, client id and mobile number
 * that are saved after a successful login.
 */
package com.jalnevio.employee.entity;

/**
 * 登录回复：登录成功后保存到 UserInfo 的帐号信息。
 */
public class UserEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * All four values are Strings stored exactly as given to the setters, with no checks or
         * conversion here.
         */
        private String shopCode;
        private String password;
        private String clientId;
        private String moblie;

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getMoblie() {
            return moblie;
        }

        public void setMoblie(String moblie) {
            this.moblie = moblie;
        }
    }
}
