/*
 * Wraps the per-member unread counts: a list of beans, each with a name, a mobile number and a
 * count kept as text.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 在线咨询：每位会员的未读条数 (GetConsulationNoRead)
 */
public class ConsultOnLineEntity {

    /**
     * Holds one entry per item as given; duplicates are not merged.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String memberName;
        /**
         * 键名就是 memberMoible（接口如此拼写）
         */
        private String memberMoible;
        /**
         * 未读条数，空串时不显示角标
         */
        private String number;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberMoible() {
            return memberMoible;
        }

        public void setMemberMoible(String memberMoible) {
            this.memberMoible = memberMoible;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
