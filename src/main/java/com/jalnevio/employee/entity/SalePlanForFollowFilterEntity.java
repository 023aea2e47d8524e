/*
 * Lists plans by id and name for choosing which plan's follow-ups to show. Only ContentBean is
 * Serializable, so single entries can be written out while the list wrapper cannot.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 客户的销售方案名称列表，用于筛选跟进记录。
 */
public class SalePlanForFollowFilterEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        // 方案 id
        private int pId;
        private String planName;

        /**
         * The accessors use upper-case PId while the field is pId, and both reach the same int.
         */
        public int getPId() {
            return pId;
        }

        public void setPId(int pId) {
            this.pId = pId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }
    }
}
