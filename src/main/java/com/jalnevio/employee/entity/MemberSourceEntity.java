/*
 * Wraps the member source list in three levels: the outer object, a ContentBean, then Serializable
 * items of code and name.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 本店的会员来源 (GetMemberSourceList)
 */
public class MemberSourceEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Same shape as the member type classes but a separate type, so the two cannot be swapped
     * without converting.
     */
    public static class ContentBean {

        /**
         * Null if the response lacks the key; an empty list means there are no sources.
         */
        private List<MemberList> memberList;

        public List<MemberList> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberList> memberList) {
            this.memberList = memberList;
        }

        /**
         * 一项：编码和名称，选中后放在 Intent 里传回
         */
        public static class MemberList implements Serializable {
            /**
             * Only this item class is Serializable, so a single item can be written by Java
             * serialization on its own while the wrappers cannot.
             */
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
