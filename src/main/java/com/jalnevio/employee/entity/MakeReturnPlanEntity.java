/*
 * Carries the return-visit plans: the outer object holds a list of ContentBean rows, and each row
 * is also an xUtils table row keyed by returnVisitCode. Both levels implement Serializable, which
 * Java serialization needs for every object in the graph, so the whole list can be written at
 * once. Each row pairs a planned visit (the predict fields) with the visit actually made (the real
 * fields), plus member details and an isVisit flag kept as text.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 回访计划列表 (GetVisitInfoByCode)。整个对象作为 "resultData" 传回，所以可序列化。
 */
public class MakeReturnPlanEntity implements Serializable {

    /**
     * The list object must also be serializable when the outer object is written; ArrayList is,
     * but other list types may not be.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // Prints only the list, whose items use the short ContentBean form below; an unset list
        // gives MakeReturnPlanEntity [content=null].
        return "MakeReturnPlanEntity [content=" + content + "]";
    }

    /**
     * 一条回访计划，也是事件提醒表 (EventReminderDao) 的一行，以 returnVisitCode 为主键。
     * isVisit 是文本 "true"/"false"。
     */
    @Table(name = "MakeReturnPlanEntity")
    public static class ContentBean implements Serializable {

        /**
         * A fixed id keeps serialized rows readable when fields change.
         */
        private static final long serialVersionUID = 1L;
        /**
         * xUtils never generates this key, so returnVisitCode must be set before saving; a second
         * row with the same code targets the same key.
         */
        @Column(name = "returnVisitCode", isId = true, autoGen = false)
        private String returnVisitCode;
        @Column(name = "memberName")
        private String memberName;
        @Column(name = "memberCode")
        private String memberCode;
        @Column(name = "memberMobile")
        private String memberMobile;
        /**
         * The column is named updatetime in lower case while the field is updateTime; renaming the
         * column would point at a different column in existing tables.
         */
        @Column(name = "updatetime")
        private String updateTime;
        /**
         * The predict fields hold the plan and the real fields the outcome; they are separate
         * columns, and nothing here copies one into the other.
         */
        @Column(name = "predictVisitDate")
        private String predictVisitDate;
        @Column(name = "predictVisitEmploy")
        private String predictVisitEmploy;
        @Column(name = "predictVisitEmployCode")
        private String predictVisitEmployCode;
        @Column(name = "predictVisitContent")
        private String predictVisitContent;
        @Column(name = "realVisitDate")
        private String realVisitDate;
        @Column(name = "realVisitEmploy")
        private String realVisitEmploy;
        @Column(name = "realVisitEmployCode")
        private String realVisitEmployCode;
        @Column(name = "realVisitContent")
        private String realVisitContent;
        /**
         * Stored as text, so a check must compare strings such as "true", and a null value matches
         * neither "true" nor "false".
         */
        @Column(name = "isVisit")
        private String isVisit;

        /**
         * 不要删除该构造！
         */
        public ContentBean() {
        }

        public String getReturnVisitCode() {
            return returnVisitCode;
        }

        public void setReturnVisitCode(String returnVisitCode) {
            this.returnVisitCode = returnVisitCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPredictVisitDate() {
            return predictVisitDate;
        }

        public void setPredictVisitDate(String predictVisitDate) {
            this.predictVisitDate = predictVisitDate;
        }

        public String getPredictVisitEmploy() {
            return predictVisitEmploy;
        }

        public void setPredictVisitEmploy(String predictVisitEmploy) {
            this.predictVisitEmploy = predictVisitEmploy;
        }

        public String getPredictVisitEmployCode() {
            return predictVisitEmployCode;
        }

        public void setPredictVisitEmployCode(String predictVisitEmployCode) {
            this.predictVisitEmployCode = predictVisitEmployCode;
        }

        public String getPredictVisitContent() {
            return predictVisitContent;
        }

        public void setPredictVisitContent(String predictVisitContent) {
            this.predictVisitContent = predictVisitContent;
        }

        public String getRealVisitDate() {
            return realVisitDate;
        }

        public void setRealVisitDate(String realVisitDate) {
            this.realVisitDate = realVisitDate;
        }

        public String getRealVisitEmploy() {
            return realVisitEmploy;
        }

        public void setRealVisitEmploy(String realVisitEmploy) {
            this.realVisitEmploy = realVisitEmploy;
        }

        public String getRealVisitEmployCode() {
            return realVisitEmployCode;
        }

        public void setRealVisitEmployCode(String realVisitEmployCode) {
            this.realVisitEmployCode = realVisitEmployCode;
        }

        public String getRealVisitContent() {
            return realVisitContent;
        }

        public void setRealVisitContent(String realVisitContent) {
            this.realVisitContent = realVisitContent;
        }

        public String getIsVisit() {
            return isVisit;
        }

        public void setIsVisit(String isVisit) {
            this.isVisit = isVisit;
        }

        @Override
        public String toString() {
            // Lists only four of the fields; a new bean gives ContentBean [returnVisitCode=null,
            // memberName=null, predictVisitDate=null, isVisit=null], and the rest are left out of
            // logs.
            return "ContentBean [returnVisitCode=" + returnVisitCode
                    + ", memberName=" + memberName + ", predictVisitDate="
                    + predictVisitDate + ", isVisit=" + isVisit + "]";
        }
    }
}
