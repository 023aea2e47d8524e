/*
 * Carries a single text result that callers show or compare as returned.
 */
package com.jalnevio.employee.entity;

/**
 * 只带一段文字结果的回复，如 "点赞成功"、"收藏成功"、"修改成功"。
 */
public class ResultEntity {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
