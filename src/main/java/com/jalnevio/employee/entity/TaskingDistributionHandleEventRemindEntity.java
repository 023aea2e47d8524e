/*
 * Carries one return-visit reminder message as a serializable object: an envelope of version,
 * result code and reason strings around a single nested ContentBean that holds the task details.
 * Every member is a plain field with a getter and setter, so callers fill it through the setters
 * and read it back with no checks, conversion or defaults beyond Java's own. toString joins the
 * envelope fields and, through string concatenation, the nested bean's own toString, which gives
 * one readable line for logging.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;

/**
 * 处理回访提醒信息
 */
public class TaskingDistributionHandleEventRemindEntity implements Serializable {

    private String version;//消息版本号
    private String resultCode;//返回状态
    private String reason;//其他信息
    /**
     * Holds the task details and stays null until setContent is called, in which case toString
     * prints content=null. The outer class is Serializable and keeps this reference, so
     * ContentBean must itself be Serializable, or writing the object would fail with
     * NotSerializableException.
     */
    private ContentBean content;
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "TaskingDistributionHandleEventRemindEntity [version=" + version
                + ", resultCode=" + resultCode + ", reason=" + reason
                + ", content=" + content + "]";
    }

    /**
     * 回访任务明细
     */
    public static class ContentBean implements Serializable{

        /**
         * ContentBean is static, so it can be created and deserialized on its own, without an
         * outer instance.
         */
        private String memberName;
        private String memberCode;
        private String returnVisitCode;
        /**
         * This date and realVisitDate are raw strings; nothing here checks or parses their format.
         */
        private String predictVisitDate;
        private String predictVisitContent;
        private String predictVisitEmploy;
        private String predictVisitEmployCode;
        private String messageCode;
        /**
         * The three flags are primitives, so they read false until set and cannot express an
         * absent value.
         */
        private boolean isNew;
        private boolean isVisit;
        private boolean deleteState;
        private String employeeName;
        private String employeeCode;
        /**
         * realVisitDate and realVisitContent are independent of the predictVisit fields; nothing
         * here copies or compares one group with the other.
         */
        private String realVisitDate;
        private String realVisitContent;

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

        public String getReturnVisitCode() {
            return returnVisitCode;
        }

        public void setReturnVisitCode(String returnVisitCode) {
            this.returnVisitCode = returnVisitCode;
        }

        public String getPredictVisitDate() {
            return predictVisitDate;
        }

        public void setPredictVisitDate(String predictVisitDate) {
            this.predictVisitDate = predictVisitDate;
        }

        public String getPredictVisitContent() {
            return predictVisitContent;
        }

        public void setPredictVisitContent(String predictVisitContent) {
            this.predictVisitContent = predictVisitContent;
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

        public String getMessageCode() {
            return messageCode;
        }

        public void setMessageCode(String messageCode) {
            this.messageCode = messageCode;
        }

        /**
         * Under JavaBean introspection the accessor pair isIsNew/setIsNew gives the property name
         * isNew, while isDeleteState below maps to deleteState; a tool that binds by property name
         * must use those names.
         */
        public boolean isIsNew() {
            return isNew;
        }

        public void setIsNew(boolean isNew) {
            this.isNew = isNew;
        }

        /**
         * Same pattern as isIsNew: isIsVisit exposes the property as isVisit.
         */
        public boolean isIsVisit() {
            return isVisit;
        }

        public void setIsVisit(boolean isVisit) {
            this.isVisit = isVisit;
        }

        public boolean isDeleteState() {
            return deleteState;
        }

        public void setDeleteState(boolean deleteState) {
            this.deleteState = deleteState;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public String getEmployeeCode() {
            return employeeCode;
        }

        public void setEmployeeCode(String employeeCode) {
            this.employeeCode = employeeCode;
        }

        public String getRealVisitDate() {
            return realVisitDate;
        }

        public void setRealVisitDate(String realVisitDate) {
            this.realVisitDate = realVisitDate;
        }

        public String getRealVisitContent() {
            return realVisitContent;
        }

        public void setRealVisitContent(String realVisitContent) {
            this.realVisitContent = realVisitContent;
        }

        @Override
        public String toString() {
            // Lists every field in declaration order; null strings print as null, and the flags
            // print as true or false.
            return "ContentBean [memberName=" + memberName + ", memberCode="
                    + memberCode + ", returnVisitCode=" + returnVisitCode
                    + ", predictVisitDate=" + predictVisitDate
                    + ", predictVisitContent=" + predictVisitContent
                    + ", predictVisitEmploy=" + predictVisitEmploy
                    + ", predictVisitEmployCode=" + predictVisitEmployCode
                    + ", messageCode=" + messageCode + ", isNew=" + isNew
                    + ", isVisit=" + isVisit + ", deleteState=" + deleteState
                    + ", employeeName=" + employeeName + ", employeeCode="
                    + employeeCode + ", realVisitDate=" + realVisitDate
                    + ", realVisitContent=" + realVisitContent + "]";
        }
    }
}
