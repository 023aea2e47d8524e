/*
 * Wraps a post body: the outer object holds one ContentBean whose contents string is the full
 * text, null until set.
 */
package com.jalnevio.employee.entity;

/**
 * 论坛帖子正文 (GetForumByCode)
 */
public class ForumContentEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String contents;

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }
    }
}
