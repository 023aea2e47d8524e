/*
 * Holds one page of the work-sharing list as parsed from the GETSHARE reply. The outer object
 * wraps a list of ContentBean, and each ContentBean bundles a post's text, attachments and the
 * people tied to it through nested beans for attachment links, likes, replies, send range and
 * mentioned colleagues. Every value is kept as a String, including numeric codes such as
 * publishType and fileType, so comparisons against codes like "1" must be string comparisons.
 * Apart from getters and setters, the only logic is in FabulousListBean, whose equality lets
 * callers find or remove a like in fabulousList.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 工作分享列表（GETSHARE）：分享、日志、公告和我的收藏。
 */
public class SharedDataEntity {

    /**
     * The list as received; it is null if the reply had none or before setContent is called, so
     * callers should check before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One entry of the list; publishType says whether it is a share, a log or an announcement, and
     * all three use the same fields.
     */
    public static class ContentBean {
        // 分享编号
        private String code;
        // 1 分享，2 日志，3 公告
        private String publishType;
        private String publisherName;
        // 发布时间（接口的拼写）
        private String pulishTime;
        // 发布了多少小时
        private String goneTime;
        private String shopName;
        private String title;
        private String content;
        /**
         * Up to three title and body pairs are carried side by side as separate fields rather than
         * as a list, so a fourth pair cannot be represented.
         */
        private String title2;
        private String content2;
        private String title3;
        private String content3;
        // 附件类型：1 图片，2 视频，3 语音
        private String fileType;
        /**
         * Each element pairs a thumbnail link with the full-size link for one attachment; how they
         * are shown depends on fileType.
         */
        private List<FileUrlListBean> fileUrlList;
        // 自己是否已点赞
        private boolean isFabulous;
        // 自己是否已收藏
        private boolean isCollection;
        /**
         * Likes for this post; a FabulousListBean equals another with the same liker and share, so
         * contains or remove find a like without knowing its sid.
         */
        private List<FabulousListBean> fabulousList;
        /**
         * Replies to the post; through receiveCode, each ReplyListBean tells whether it answers
         * the post or a person.
         */
        private List<ReplyListBean> replyList;
        // 发送范围
        private List<SendRangeBean> sendRange;
        // @ 的同事
        private List<SelectEmployeeListBean> selectEmployeeList;

        public ContentBean() {
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the raw code string, e.g. "2" for a log, so compare with "2".equals(...) rather
         * than as a number.
         */
        public String getPublishType() {
            return publishType;
        }

        public void setPublishType(String publishType) {
            this.publishType = publishType;
        }

        public String getPublisherName() {
            return publisherName;
        }

        public void setPublisherName(String publisherName) {
            this.publisherName = publisherName;
        }

        public String getPulishTime() {
            return pulishTime;
        }

        public void setPulishTime(String pulishTime) {
            this.pulishTime = pulishTime;
        }

        public String getGoneTime() {
            return goneTime;
        }

        public void setGoneTime(String goneTime) {
            this.goneTime = goneTime;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle2() {
            return title2;
        }

        public void setTitle2(String title2) {
            this.title2 = title2;
        }

        public String getContent2() {
            return content2;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
        }

        public String getTitle3() {
            return title3;
        }

        public void setTitle3(String title3) {
            this.title3 = title3;
        }

        public String getContent3() {
            return content3;
        }

        public void setContent3(String content3) {
            this.content3 = content3;
        }

        public String getFileType() {
            return fileType;
        }

        public void setFileType(String fileType) {
            this.fileType = fileType;
        }

        public List<FileUrlListBean> getFileUrlList() {
            return fileUrlList;
        }

        public void setFileUrlList(List<FileUrlListBean> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }

        /**
         * The field is primitive, so it reads as false when never set; it can never be null.
         */
        public boolean isIsFabulous() {
            return isFabulous;
        }

        public void setIsFabulous(boolean isFabulous) {
            this.isFabulous = isFabulous;
        }

        /**
         * Like isFabulous, a value that was never set reads as false.
         */
        public boolean isIsCollection() {
            return isCollection;
        }

        public void setIsCollection(boolean isCollection) {
            this.isCollection = isCollection;
        }

        public List<FabulousListBean> getFabulousList() {
            return fabulousList;
        }

        public void setFabulousList(List<FabulousListBean> fabulousList) {
            this.fabulousList = fabulousList;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public void setReplyList(List<ReplyListBean> replyList) {
            this.replyList = replyList;
        }

        public List<SendRangeBean> getSendRange() {
            return sendRange;
        }

        public void setSendRange(List<SendRangeBean> sendRange) {
            this.sendRange = sendRange;
        }

        public List<SelectEmployeeListBean> getSelectEmployeeList() {
            return selectEmployeeList;
        }

        public void setSelectEmployeeList(List<SelectEmployeeListBean> selectEmployeeList) {
            this.selectEmployeeList = selectEmployeeList;
        }

        /**
         * An attachment entry: a thumbnail link and a full-size link for the same file.
         */
        public static class FileUrlListBean {
            // 缩略图
            private String fileUrlS;
            // 大图
            private String fileUrlB;

            public String getFileUrlS() {
                return fileUrlS;
            }

            public void setFileUrlS(String fileUrlS) {
                this.fileUrlS = fileUrlS;
            }

            public String getFileUrlB() {
                return fileUrlB;
            }

            public void setFileUrlB(String fileUrlB) {
                this.fileUrlB = fileUrlB;
            }
        }

        /**
         * 一个点赞的人。同一人对同一条分享只算一次，所以按 fabulouserCode 和 shareCode 判断相等。
         */
        public static class FabulousListBean {
            /**
             * Row id of the like; it is not part of equals or hashCode, so two likes with
             * different sids still count as one.
             */
            private String sid;
            private String shareCode;
            private String fabulouserCode;
            private String fabulouserName;

            public FabulousListBean() {
            }

            public String getSid() {
                return sid;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            public String getShareCode() {
                return shareCode;
            }

            public void setShareCode(String shareCode) {
                this.shareCode = shareCode;
            }

            public String getFabulouserCode() {
                return fabulouserCode;
            }

            public void setFabulouserCode(String fabulouserCode) {
                this.fabulouserCode = fabulouserCode;
            }

            public String getFabulouserName() {
                return fabulouserName;
            }

            public void setFabulouserName(String fabulouserName) {
                this.fabulouserName = fabulouserName;
            }

            @Override
            public boolean equals(Object o) {
                // The same instance is equal at once; instanceof also rejects null and other
                // types.
                if (this == o) return true;
                if (!(o instanceof FabulousListBean)) return false;
                FabulousListBean that = (FabulousListBean) o;
                // Null-safe comparison of both keys: two nulls match, but one null and one value
                // do not; fabulouserName and sid are ignored.
                return (fabulouserCode == null ? that.fabulouserCode == null : fabulouserCode.equals(that.fabulouserCode))
                        && (shareCode == null ? that.shareCode == null : shareCode.equals(that.shareCode));
            }

            @Override
            public int hashCode() {
                // Built from the same two fields as equals, so equal likes hash alike; a null
                // field counts as 0, e.g. both null gives 31 * 0 + 0 = 0.
                int result = fabulouserCode != null ? fabulouserCode.hashCode() : 0;
                return 31 * result + (shareCode != null ? shareCode.hashCode() : 0);
            }
        }

        /**
         * 一条回复；receiveCode 为空时是直接回复分享，否则是回复 receiveName。
         */
        public static class ReplyListBean {
            private String shareCode;
            // 回复人
            private String replyCode;
            private String replyName;
            private String replyContent;
            // 被回复的人
            private String receiveCode;
            private String receiveName;

            public String getShareCode() {
                return shareCode;
            }

            public void setShareCode(String shareCode) {
                this.shareCode = shareCode;
            }

            public String getReplyCode() {
                return replyCode;
            }

            public void setReplyCode(String replyCode) {
                this.replyCode = replyCode;
            }

            public String getReplyName() {
                return replyName;
            }

            public void setReplyName(String replyName) {
                this.replyName = replyName;
            }

            public String getReplyContent() {
                return replyContent;
            }

            public void setReplyContent(String replyContent) {
                this.replyContent = replyContent;
            }

            /**
             * Tested for emptiness to tell a direct reply to the post from an answer to
             * receiveName.
             */
            public String getReceiveCode() {
                return receiveCode;
            }

            public void setReceiveCode(String receiveCode) {
                this.receiveCode = receiveCode;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }
        }

        /**
         * One target of the post's send range; rangeCode and rangeName identify the shop or other
         * unit given by rangeTypeCode.
         */
        public static class SendRangeBean {
            // 范围类型，1 为门店
            private String rangeTypeCode;
            private String rangeCode;
            private String rangeName;

            public SendRangeBean() {
            }

            public String getRangeTypeCode() {
                return rangeTypeCode;
            }

            public void setRangeTypeCode(String rangeTypeCode) {
                this.rangeTypeCode = rangeTypeCode;
            }

            public String getRangeCode() {
                return rangeCode;
            }

            public void setRangeCode(String rangeCode) {
                this.rangeCode = rangeCode;
            }

            public String getRangeName() {
                return rangeName;
            }

            public void setRangeName(String rangeName) {
                this.rangeName = rangeName;
            }
        }

        /**
         * One colleague mentioned with @ in the post, known only by employee code.
         */
        public static class SelectEmployeeListBean {
            private String selectEmployeeCode;

            public String getSelectEmployeeCode() {
                return selectEmployeeCode;
            }

            public void setSelectEmployeeCode(String selectEmployeeCode) {
                this.selectEmployeeCode = selectEmployeeCode;
            }
        }
    }
}
