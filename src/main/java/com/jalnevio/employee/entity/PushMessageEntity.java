/*
 * Parses a push message into body only, since the head part has no field here. Readers take title,
 * data, message and type from BodyBean, and both classes are Serializable so a whole message can
 * travel in an Intent extra.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;

/**
 * 推送消息：{"head":...,"body":{title,data,message,type}}。
 * 报表推送会整个放进 Intent（foreignData），所以要可序列化。
 */
public class PushMessageEntity implements Serializable {

    /**
     * Null until set, so callers must check it before reading the body's fields.
     */
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Every field is a String, including type, so type checks compare text rather than numbers.
     */
    public static class BodyBean implements Serializable {
        // 工作分配/我的消息的类型 g01..g16，报表推送时为空
        private String title;
        // 通知标题
        private String data;
        // 通知内容；报表推送时为查询报表数据的编号
        private String message;
        // 报表类型 103..106
        private String type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
