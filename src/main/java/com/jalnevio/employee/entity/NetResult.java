/*
 * Holds one string field that callers fill from a reply and read back unchanged.
 */
package com.jalnevio.employee.entity;

/**
 * 客户详情各页的回复：content 是一段 JSON 数组文本，由调用方自己解析。
 */
public class NetResult {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
