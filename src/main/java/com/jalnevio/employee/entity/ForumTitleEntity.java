/*
 * Wraps the forum title list in three levels: the outer object, then a ContentBean, then a list of
 * title beans with code, title and date.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛帖子标题列表 (GetForumTitle)
 */
public class ForumTitleEntity {

    /**
     * Null until set; check both it and the inner list before iterating.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private List<ForumTitleListBean> forumTitleList;

        public List<ForumTitleListBean> getForumTitleList() {
            return forumTitleList;
        }

        public void setForumTitleList(List<ForumTitleListBean> forumTitleList) {
            this.forumTitleList = forumTitleList;
        }

        /**
         * 一个帖子，作为 "data" 传给 ForumInfoActivity，再按 code 取正文
         */
        public static class ForumTitleListBean implements Serializable {
            /**
             * Of the classes here, only this one implements Serializable, so Java serialization
             * can pass a single post on its own while the wrappers cannot; code is kept exactly as
             * received.
             */
            private String code;
            private String title;
            /**
             * addDate stays text; nothing here parses or orders it.
             */
            private String addDate;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAddDate() {
                return addDate;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }
        }
    }
}
