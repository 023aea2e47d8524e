/*
 * An immutable triple, set once in the constructor, with no setters.
 */
package com.jalnevio.employee.entity;

/**
 * 客户明细中的一项：标题、值和显示顺序 no（键名的数字尾部）
 */
public class KeyValueEntity {

    private String key;
    private String value;
    /**
     * no is text, so as strings "10" sorts before "2"; parse it to order the items numerically.
     */
    private String no;

    public KeyValueEntity(String key, String value, String no) {
        this.key = key;
        this.value = value;
        this.no = no;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getNo() {
        return no;
    }
}
