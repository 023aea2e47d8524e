/*
 * Maps a customer's sales plans. content is the list, and each ContentBean is one plan with its
 * status, analyst, text, optional recording, follow-up count, customer, creator, last modifier,
 * shop and dates. The app also fills the same bean and submits it when a plan is added or changed.
 * Only ContentBean is Serializable, so single plans can be written out while the list wrapper
 * cannot. Status and the major flag each have two accessor spellings over one field.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一个客户的销售方案列表（GETPLANBYID）。单个方案也是新增/修改时提交的内容（salesPlanInfo）。
 */
public class SalePlanDetailEntity {

    /**
     * Null until set, and the list is returned as is, not copied.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        /**
         * Numeric plan id; an unset pid reads 0, the int default.
         */
        private int pid;
        // 方案状态（1..5）
        private int sP_StatusCode;
        private String salePlanName;
        // 是否重点方案
        private boolean isMajor;
        /**
         * The analyst appears as an id, a code and a name, each set separately, and nothing here
         * keeps them in step.
         */
        private int analysisPersonId;
        private String analysisPersonCode;
        private String analysisPersonName;
        /**
         * Dates are text as received or set, so callers parse them if they need to compare.
         */
        private String analysisTime;
        private String planContent;
        // 录音时长（秒），0 表示没有录音
        private int planVoiceLenth;
        private String planVoiceUrl;
        /**
         * Follow-up count as reported, and nothing in this class updates it.
         */
        private int followCount;
        /**
         * The customer is identified three ways: customerId is the int, and customerCode and
         * customerName are text.
         */
        private int customerId;
        private String customerCode;
        private String customerName;
        private int createPersonId;
        private String createPersonCode;
        private String createPersonName;
        private String lastmodifierCode;
        private String lastmodifierName;
        private String shopCode;
        private String shopName;
        private String addDate;
        private String updateTime;
        /**
         * Plain booleans, which default to false when a reply omits them.
         */
        private boolean active;
        private boolean deleteState;

        /**
         * No-argument constructor, so a JSON parser can build each plan and code can create an
         * empty plan to fill before submitting.
         */
        public ContentBean() {
        }

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        /**
         * getsP_StatusCode and setsP_StatusCode, with a lower-case s, read and write the same
         * sP_StatusCode field as getSP_StatusCode and setSP_StatusCode below. A change through one
         * pair is seen through the other.
         */
        public int getsP_StatusCode() {
            return sP_StatusCode;
        }

        public void setsP_StatusCode(int sP_StatusCode) {
            this.sP_StatusCode = sP_StatusCode;
        }

        /**
         * Works on the same field as the pair above; for example, after setSP_StatusCode(3),
         * getsP_StatusCode() returns 3.
         */
        public int getSP_StatusCode() {
            return sP_StatusCode;
        }

        public void setSP_StatusCode(int sP_StatusCode) {
            this.sP_StatusCode = sP_StatusCode;
        }

        public String getSalePlanName() {
            return salePlanName;
        }

        public void setSalePlanName(String salePlanName) {
            this.salePlanName = salePlanName;
        }

        /**
         * isIsMajor and isMajor both return the one isMajor field, and setIsMajor is its only
         * setter.
         */
        public boolean isIsMajor() {
            return isMajor;
        }

        /**
         * For example, after setIsMajor(true), both isMajor() and isIsMajor() return true.
         */
        public boolean isMajor() {
            return isMajor;
        }

        public void setIsMajor(boolean isMajor) {
            this.isMajor = isMajor;
        }

        public int getAnalysisPersonId() {
            return analysisPersonId;
        }

        public void setAnalysisPersonId(int analysisPersonId) {
            this.analysisPersonId = analysisPersonId;
        }

        public String getAnalysisPersonCode() {
            return analysisPersonCode;
        }

        public void setAnalysisPersonCode(String analysisPersonCode) {
            this.analysisPersonCode = analysisPersonCode;
        }

        public String getAnalysisPersonName() {
            return analysisPersonName;
        }

        public void setAnalysisPersonName(String analysisPersonName) {
            this.analysisPersonName = analysisPersonName;
        }

        public String getAnalysisTime() {
            return analysisTime;
        }

        public void setAnalysisTime(String analysisTime) {
            this.analysisTime = analysisTime;
        }

        public String getPlanContent() {
            return planContent;
        }

        public void setPlanContent(String planContent) {
            this.planContent = planContent;
        }

        /**
         * Whole seconds; for example, 65 reads as 1:05 when a caller formats minutes and seconds.
         */
        public int getPlanVoiceLenth() {
            return planVoiceLenth;
        }

        public void setPlanVoiceLenth(int planVoiceLenth) {
            this.planVoiceLenth = planVoiceLenth;
        }

        public String getPlanVoiceUrl() {
            return planVoiceUrl;
        }

        public void setPlanVoiceUrl(String planVoiceUrl) {
            this.planVoiceUrl = planVoiceUrl;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getCreatePersonId() {
            return createPersonId;
        }

        public void setCreatePersonId(int createPersonId) {
            this.createPersonId = createPersonId;
        }

        public String getCreatePersonCode() {
            return createPersonCode;
        }

        public void setCreatePersonCode(String createPersonCode) {
            this.createPersonCode = createPersonCode;
        }

        public String getCreatePersonName() {
            return createPersonName;
        }

        public void setCreatePersonName(String createPersonName) {
            this.createPersonName = createPersonName;
        }

        /**
         * The last modifier is held as a code and a name, set independently like the creator
         * fields.
         */
        public String getLastmodifierCode() {
            return lastmodifierCode;
        }

        public void setLastmodifierCode(String lastmodifierCode) {
            this.lastmodifierCode = lastmodifierCode;
        }

        public String getLastmodifierName() {
            return lastmodifierName;
        }

        public void setLastmodifierName(String lastmodifierName) {
            this.lastmodifierName = lastmodifierName;
        }

        /**
         * The shop is held as a code and a name, both text, set independently.
         */
        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getAddDate() {
            return addDate;
        }

        public void setAddDate(String addDate) {
            this.addDate = addDate;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * deleteState is a flag carried with the plan, and the bean itself does nothing when it is
         * true.
         */
        public boolean isDeleteState() {
            return deleteState;
        }

        public void setDeleteState(boolean deleteState) {
            this.deleteState = deleteState;
        }
    }
}
