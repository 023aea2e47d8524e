/*
 * Serializable response envelope whose ContentEntity carries a list of MemberListEntity records.
 * MemberListEntity is also an xUtils table mapping named MemberListEntity: each @Column field
 * becomes a column, and code is the primary key, so each stored row needs a distinct code. It
 * implements SortingBaseActivity.Sorting through a sortLetters string that has no @Column, so that
 * string lives only in memory. The outer levels only hold data through accessors.
 */
package com.jalnevio.employee.entity;

import com.jalnevio.employee.activity.SortingBaseActivity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class CustomerFollowUpEntity implements Serializable {

    private String version;
    private String resultCode;
    private String reason;
    private ContentEntity content;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public ContentEntity getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CustomerFollowUpEntity [version=" + version + ", resultCode="
                + resultCode + ", reason=" + reason + ", content=" + content
                + "]";
    }

    /**
     * Serializable as well, so an envelope with non-null content can be serialized; the list
     * elements implement Serializable for the same reason.
     */
    public static class ContentEntity implements Serializable{

        private List<MemberListEntity> memberList;

        public void setMemberList(List<MemberListEntity> memberList) {
            this.memberList = memberList;
        }

        public List<MemberListEntity> getMemberList() {
            return memberList;
        }

        @Override
        public String toString() {
            return "ContentEntity [memberList=" + memberList + "]";
        }

        @Table(name = "MemberListEntity")
        public static class MemberListEntity implements Serializable, SortingBaseActivity.Sorting {
            @Column(name = "name")
            private String name;
            /**
             * A String primary key is not generated by the database, so each record needs its code
             * set before it is saved.
             */
            @Column(name = "code", isId = true)
            private String code;
            @Column(name = "mobile")
            private String mobile;

            @Column(name = "zjm")
            private String zjm;

            @Column(name = "memo")
            private String memo;

            @Column(name = "entityCardCode")
            private String entityCardCode;
            /**
             * A primitive boolean, so a record saved without calling setDeleteState is stored as
             * false.
             */
            @Column(name = "deleteState")
            private boolean deleteState;

            public boolean isDeleteState() {
                return deleteState;
            }

            public void setDeleteState(boolean deleteState) {
                this.deleteState = deleteState;
            }

            public String getEntityCardCode() {
                return entityCardCode;
            }

            public void setEntityCardCode(String entityCardCode) {
                this.entityCardCode = entityCardCode;
            }

            private String sortLetters;


            /**
             * Required by SortingBaseActivity.Sorting; returns whatever was last set, or null by
             * default.
             */
            @Override
            public String getSortLetters() {
                return sortLetters;
            }

            @Override
            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setZjm(String zjm) {
                this.zjm = zjm;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getName() {
                return name;
            }

            public String getCode() {
                return code;
            }

            public String getMobile() {
                return mobile;
            }

            public String getZjm() {
                return zjm;
            }

            public String getMemo() {
                return memo;
            }

            @Override
            public String toString() {
                // Lists only name, code, mobile, zjm and memo; entityCardCode, deleteState and
                // sortLetters do not appear in the output.
                return "MemberListEntity [name=" + name + ", code=" + code
                        + ", mobile=" + mobile + ", zjm=" + zjm + ", memo="
                        + memo + "]";
            }
        }
    }
}
