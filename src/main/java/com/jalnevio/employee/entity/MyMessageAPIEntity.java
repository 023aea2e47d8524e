/*
 * Models one incremental message fetch: content pairs the newly returned MyMessageEntity rows with
 * the latest ticket. The ticket is a primitive long, so it reads 0 when unset rather than null,
 * while the list can still be null.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 即时信息的增量结果 (GetMessageByLastModifiedTicket)：新消息和最新的 lastModifiedTicket
 */
public class MyMessageAPIEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        private long lastModifiedTicket;
        private List<MyMessageEntity> messageinfoList;

        public long getLastModifiedTicket() {
            return lastModifiedTicket;
        }

        public void setLastModifiedTicket(long lastModifiedTicket) {
            this.lastModifiedTicket = lastModifiedTicket;
        }

        public List<MyMessageEntity> getMessageinfoList() {
            return messageinfoList;
        }

        public void setMessageinfoList(List<MyMessageEntity> messageinfoList) {
            this.messageinfoList = messageinfoList;
        }
    }
}
