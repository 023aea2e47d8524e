/*
 * Wraps the message history with one member: the outer object holds a ContentBean, whose list
 * holds the messages in the order received. Each message bean stores only text fields, and the
 * sender is told apart by comparing senderName.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 与一位会员的咨询记录 (SelectConsultationByMobile)
 */
public class ConsultOnLineListEntity {

    /**
     * Null until set; the list inside may also be null, so both levels need a check.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private List<ConsultationListBean> consultationList;

        public List<ConsultationListBean> getConsultationList() {
            return consultationList;
        }

        public void setConsultationList(List<ConsultationListBean> consultationList) {
            this.consultationList = consultationList;
        }

        /**
         * 一条消息；senderName 为"咨询者"时是会员发来的
         */
        public static class ConsultationListBean {
            /**
             * sender, senderName and senderPersonName are three separate strings, and nothing
             * keeps them consistent with one another.
             */
            private String sender;
            private String senderName;
            private String senderPersonName;
            private String content;
            /**
             * addDate is text, so sorting by it is a string compare, which follows time order only
             * when every date uses the same zero-padded format.
             */
            private String addDate;

            /**
             * The explicit no-arg constructor lets reflection-based mappers create the bean.
             */
            public ConsultationListBean() {
            }

            public String getSender() {
                return sender;
            }

            public void setSender(String sender) {
                this.sender = sender;
            }

            public String getSenderName() {
                return senderName;
            }

            public void setSenderName(String senderName) {
                this.senderName = senderName;
            }

            public String getSenderPersonName() {
                return senderPersonName;
            }

            public void setSenderPersonName(String senderPersonName) {
                this.senderPersonName = senderPersonName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getAddDate() {
                return addDate;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }
        }
    }
}
