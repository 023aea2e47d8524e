/*
 * Maps the reply for one sales plan fetched by its id. content is a single ContentBean holding the
 * customer and plan names, the analyst, the text, the status, the analysis time, an optional
 * recording and the follow-up count. Neither class implements Serializable, unlike
 * SalePlanDetailEntity.ContentBean.
 */
package com.jalnevio.employee.entity;

/**
 * 按方案 id 查询的一个销售方案（GETPLANBYPLANID）。
 */
public class SalePlanDetailByPlanIdEntity {

    /**
     * Null until set, so check it before reading.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String customerName;
        private String salePlanName;
        private String analysisPersonName;
        private String planContent;
        /**
         * Status held as an int, and its accessors use the SP_ form.
         */
        private int sP_StatusCode;
        private String analysisTime;
        // 录音时长（秒），0 表示没有录音
        private int planVoiceLenth;
        private String planVoiceUrl;
        /**
         * A count delivered by the reply, not derived from any list held here.
         */
        private int followCount;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getSalePlanName() {
            return salePlanName;
        }

        public void setSalePlanName(String salePlanName) {
            this.salePlanName = salePlanName;
        }

        public String getAnalysisPersonName() {
            return analysisPersonName;
        }

        public void setAnalysisPersonName(String analysisPersonName) {
            this.analysisPersonName = analysisPersonName;
        }

        public String getPlanContent() {
            return planContent;
        }

        public void setPlanContent(String planContent) {
            this.planContent = planContent;
        }

        public int getSP_StatusCode() {
            return sP_StatusCode;
        }

        public void setSP_StatusCode(int sP_StatusCode) {
            this.sP_StatusCode = sP_StatusCode;
        }

        public String getAnalysisTime() {
            return analysisTime;
        }

        public void setAnalysisTime(String analysisTime) {
            this.analysisTime = analysisTime;
        }

        /**
         * Whole seconds; for example, 90 shows as 1:30 when a caller formats minutes and seconds.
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

        /**
         * Prints only customerName, salePlanName, sP_StatusCode and followCount, and leaves out
         * the content, analyst, time and recording. For example: ContentBean{customerName='A',
         * salePlanName='B', sP_StatusCode=1, followCount=3}.
         */
        @Override
        public String toString() {
            return "ContentBean{customerName='" + customerName + "', salePlanName='" + salePlanName
                    + "', sP_StatusCode=" + sP_StatusCode + ", followCount=" + followCount + '}';
        }
    }
}
