/*
 * Wraps the reply in a single nested bean. Callers reach the id through getContent().getId(),
 * which throws NullPointerException if content is absent.
 */
package com.jalnevio.employee.entity;

/**
 * 在线咨询回复（EmployeeAnswer）的结果，content.id 为这条回复的编号。
 */
public class ReplayConsultOnLineEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Kept as a String, so a numeric id arrives as text.
         */
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
