/*
 * Parsed reply of the work-message query: new or changed messages, already in the local table's
 * row type, plus the marker of the latest change.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 工作分配信息接口的回复：新增/修改的信息和最后的修改标记。
 */
public class WorkMessageAPIEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Primitive long, so a reply without this value yields 0.
         */
        private long lastModifiedTicket;
        /**
         * Uses the same class as the stored rows, so entries can be saved by code without
         * conversion.
         */
        private List<WorkAlloccationEntity> messageinfoList;

        public long getLastModifiedTicket() {
            return lastModifiedTicket;
        }

        public void setLastModifiedTicket(long lastModifiedTicket) {
            this.lastModifiedTicket = lastModifiedTicket;
        }

        public List<WorkAlloccationEntity> getMessageinfoList() {
            return messageinfoList;
        }

        public void setMessageinfoList(List<WorkAlloccationEntity> messageinfoList) {
            this.messageinfoList = messageinfoList;
        }
    }
}
