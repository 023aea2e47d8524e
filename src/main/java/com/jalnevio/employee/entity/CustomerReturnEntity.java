/*
 * Response envelope whose content is a list of ContentEntity return-visit records. ContentEntity
 * doubles as the xUtils table CustomerReturnEntity: every field is a string column, and
 * returnVisitCode is the primary key. Records are built either with the no-arg constructor plus
 * setters, or with the twelve-argument constructor, which
 * CustomerVisitingBean.ContentEntity.reveseTo uses to convert its own records. The outer class is
 * not Serializable but ContentEntity is, so records can be serialized on their own.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class CustomerReturnEntity {

    private String version;
    private String resultCode;
    private String reason;
    /**
     * A list here, unlike CustomerFollowUpEntity whose content is a single object; it is null
     * until setContent is called.
     */
    private List<ContentEntity> content;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setContent(List<ContentEntity> content) {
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

    public List<ContentEntity> getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "CustomerReturnEntity [version=" + version + ", resultCode="
                + resultCode + ", reason=" + reason + ", content=" + content
                + "]";
    }

    /**
     * The table name reuses the outer class name, but only this nested class is mapped; the outer
     * envelope has no table.
     */
    @Table(name = "CustomerReturnEntity")
    public static class ContentEntity implements Serializable {

        /**
         * Fixed at 1 so serialized records stay readable after changes to the class that would
         * otherwise alter the computed default UID, such as adding a method.
         */
        private static final long serialVersionUID = 1L;
        @Column(name = "addDate")
        private String addDate;
        @Column(name = "memberName")
        private String memberName;
        @Column(name = "memberMobile")
        private String memberMobile;
        /**
         * A String primary key is not generated by the database, so each record needs a distinct
         * returnVisitCode before it is saved.
         */
        @Column(name = "returnVisitCode", isId = true)
        private String returnVisitCode;
        @Column(name = "predictVisitDate")
        private String predictVisitDate;
        @Column(name = "predictVisitContent")
        private String predictVisitContent;
        @Column(name = "predictVisitEmploy")
        private String predictVisitEmploy;
        /**
         * isVisit is a String, not a boolean, so comparisons must match the exact text the data
         * carries.
         */
        @Column(name = "isVisit")
        private String isVisit;
        @Column(name = "realVisitDate")
        private String realVisitDate;
        @Column(name = "realVisitContent")
        private String realVisitContent;
        @Column(name = "realVisitEmploy")
        private String realVisitEmploy;
        /**
         * sex is both the last column and the last constructor argument; reveseTo passes an empty
         * string here and for addDate.
         */
        @Column(name = "sex")
        private String sex;

        /**
         * 不要删除该构造！
         */
        public ContentEntity() {
        }

        /**
         * Declaring this constructor removes Java's implicit no-arg one, which is why the empty
         * constructor above is written out. Without it, code that creates an instance with no
         * arguments would no longer compile, or would fail at runtime if it works through
         * reflection. The arguments map one-to-one, in order, onto the twelve fields. All of them
         * are Strings, so swapping two neighbours compiles silently. Example: reveseTo passes ""
         * first, so addDate becomes empty while memberName takes the second argument.
         */
        public ContentEntity(String addDate, String memberName,
                             String memberMobile, String returnVisitCode,
                             String predictVisitDate, String predictVisitContent,
                             String predictVisitEmploy, String isVisit,
                             String realVisitDate, String realVisitContent,
                             String realVisitEmploy, String sex) {
            this.addDate = addDate;
            this.memberName = memberName;
            this.memberMobile = memberMobile;
            this.returnVisitCode = returnVisitCode;
            this.predictVisitDate = predictVisitDate;
            this.predictVisitContent = predictVisitContent;
            this.predictVisitEmploy = predictVisitEmploy;
            this.isVisit = isVisit;
            this.realVisitDate = realVisitDate;
            this.realVisitContent = realVisitContent;
            this.realVisitEmploy = realVisitEmploy;
            this.sex = sex;
        }

        @Override
        public String toString() {
            // Prints every field in constructor order, from addDate through sex.
            return "ContentEntity [addDate=" + addDate + ", memberName="
                    + memberName + ", memberMobile=" + memberMobile
                    + ", returnVisitCode=" + returnVisitCode
                    + ", predictVisitDate=" + predictVisitDate
                    + ", predictVisitContent=" + predictVisitContent
                    + ", predictVisitEmploy=" + predictVisitEmploy
                    + ", isVisit=" + isVisit + ", realVisitDate="
                    + realVisitDate + ", realVisitContent=" + realVisitContent
                    + ", realVisitEmploy=" + realVisitEmploy + ", sex=" + sex
                    + "]";
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public void setMemberMobile(String memberMobile) {
            this.memberMobile = memberMobile;
        }

        public void setReturnVisitCode(String returnVisitCode) {
            this.returnVisitCode = returnVisitCode;
        }

        public void setPredictVisitDate(String predictVisitDate) {
            this.predictVisitDate = predictVisitDate;
        }

        public void setPredictVisitContent(String predictVisitContent) {
            this.predictVisitContent = predictVisitContent;
        }

        public void setPredictVisitEmploy(String predictVisitEmploy) {
            this.predictVisitEmploy = predictVisitEmploy;
        }

        /**
         * The accessor pair is setIsVisit/getIsVisit, following the field name rather than the isX
         * boolean getter convention.
         */
        public void setIsVisit(String isVisit) {
            this.isVisit = isVisit;
        }

        public void setRealVisitDate(String realVisitDate) {
            this.realVisitDate = realVisitDate;
        }

        public void setRealVisitContent(String realVisitContent) {
            this.realVisitContent = realVisitContent;
        }

        public void setRealVisitEmploy(String realVisitEmploy) {
            this.realVisitEmploy = realVisitEmploy;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getMemberMobile() {
            return memberMobile;
        }

        public String getReturnVisitCode() {
            return returnVisitCode;
        }

        public String getPredictVisitDate() {
            return predictVisitDate;
        }

        public String getPredictVisitContent() {
            return predictVisitContent;
        }

        public String getPredictVisitEmploy() {
            return predictVisitEmploy;
        }

        public String getIsVisit() {
            return isVisit;
        }

        public String getRealVisitDate() {
            return realVisitDate;
        }

        public String getRealVisitContent() {
            return realVisitContent;
        }

        public String getRealVisitEmploy() {
            return realVisitEmploy;
        }
    }
}
