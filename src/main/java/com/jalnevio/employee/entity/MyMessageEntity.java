package com.jalnevio.employee.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的消息（即时信息）的一条，来自 GetMessageByLastModifiedTicket 的 messageinfoList，
 * 由 MyMessageDao 存到本地库，以 code 为主键。字段与工作分配信息相同，另有 type 和本地已读标记。
 * title 为 g10~g14、g16 类型，空串是普通消息；dateTime 形如 "yyyy-MM-dd HH:mm:ss"；
 * isHandle 是文本 "true"/"false"；read 只在本地标记已读。
 */
@Table(name = "MyMessageEntity")
public class MyMessageEntity extends WorkAlloccationEntity {

    private static final long serialVersionUID = 1L;
    @Column(name = "type")
    private String type;
    @Column(name = "isRead")
    private boolean isRead;

    /**
     * 不要删除该构造！
     */
    public MyMessageEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }
}
