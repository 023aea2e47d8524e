/*
 * Unpacks a task reply two levels deep. content holds a ContentBean, which holds a WorkListBean
 * with the handled time, contents and batch. Readers go through getContent().getWorkList() and
 * must check each level for null.
 */
package com.jalnevio.employee.entity;

/**
 * 处理工作分配/我的消息后服务器的回复，带回处理时间、处理内容和批次。
 */
public class ReplayTaskEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private WorkListBean workList;

        public WorkListBean getWorkList() {
            return workList;
        }

        public void setWorkList(WorkListBean workList) {
            this.workList = workList;
        }
    }

    /**
     * Declared beside ContentBean rather than inside it, so it is referenced as
     * ReplayTaskEntity.WorkListBean.
     */
    public static class WorkListBean {
        /**
         * Kept as text, so any date parsing is left to the caller.
         */
        private String backDateTime;
        private String contents;
        private String batch;

        public String getBackDateTime() {
            return backDateTime;
        }

        public void setBackDateTime(String backDateTime) {
            this.backDateTime = backDateTime;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }
    }
}
