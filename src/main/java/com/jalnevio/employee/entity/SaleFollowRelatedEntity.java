/*
 * Lists the follow-ups related to one plan, keeping only what a list row needs: time, employee
 * name, text and an optional recording. content is the list itself rather than a wrapper, so the
 * reply's content is read as a JSON array.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 一个销售方案的相关跟进记录（GETFOLLOWBYID）。
 */
public class SaleFollowRelatedEntity {

    /**
     * Null until set, and an empty list means no follow-ups, so check both before use.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String serviceTime;
        private String serviceEmployeeName;
        private String followContent;
        // 录音时长（秒），0 表示没有录音
        private int followVoiceLenth;
        /**
         * Held as text, and nothing here checks it against followVoiceLenth.
         */
        private String followVoiceUrl;

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceEmployeeName() {
            return serviceEmployeeName;
        }

        public void setServiceEmployeeName(String serviceEmployeeName) {
            this.serviceEmployeeName = serviceEmployeeName;
        }

        public String getFollowContent() {
            return followContent;
        }

        public void setFollowContent(String followContent) {
            this.followContent = followContent;
        }

        /**
         * Whole seconds; for example, 75 reads as 1 minute 15 seconds when a caller formats it.
         */
        public int getFollowVoiceLenth() {
            return followVoiceLenth;
        }

        public void setFollowVoiceLenth(int followVoiceLenth) {
            this.followVoiceLenth = followVoiceLenth;
        }

        public String getFollowVoiceUrl() {
            return followVoiceUrl;
        }

        public void setFollowVoiceUrl(String followVoiceUrl) {
            this.followVoiceUrl = followVoiceUrl;
        }
    }
}
