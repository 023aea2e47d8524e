/*
 * Plain mutable holder of four strings (sid, shareCode, collecterCode, collecterName), read and
 * written only through its getters and setters with no checks. It has only the implicit no-arg
 * constructor, so a new instance starts with every field null until a setter runs.
 */
package com.jalnevio.employee.entity;

public class CollectionEntity {

    private String sid;
    private String shareCode;
    private String collecterCode;
    private String collecterName;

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

    public String getCollecterCode() {
        return collecterCode;
    }

    public void setCollecterCode(String collecterCode) {
        this.collecterCode = collecterCode;
    }

    public String getCollecterName() {
        return collecterName;
    }

    public void setCollecterName(String collecterName) {
        this.collecterName = collecterName;
    }
}
