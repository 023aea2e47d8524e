/*
 * Models one sales plan together with its follow-up records. The reply's content becomes a
 * ContentBean carrying the plan's name, id, code and status plus salesFollowList. Each
 * SalesFollowListBean is one follow-up, and the app also fills that bean and turns it into JSON
 * through toJSONString when a new follow-up is submitted. Every nested class implements
 * Serializable, which the whole object needs when it is written out, so any type added to the
 * chain must do the same.
 */
package com.jalnevio.employee.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 一个销售方案的跟进记录（按客户或按员工筛选）。整个结果会放进 Intent 传递。
 */
public class SaleFollowForPlanEntity implements Serializable {

    /**
     * Holds the single plan this reply describes. It is null until set, so readers must check it
     * before calling its getters.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Serializable, so the plan and its list are written out along with the outer object.
     */
    public static class ContentBean implements Serializable {
        private String salesPlanName;
        // 方案状态，1 为可跟进
        private int sP_StatusCode;
        /**
         * The plan has both a numeric id and a text code, and the same pair appears as planId and
         * planCode on each follow-up.
         */
        private int salesPlanId;
        private String salesPlanCode;
        /**
         * Follow-ups for this plan, kept in the order given. The list is null until set and may be
         * empty, so check both before iterating.
         */
        private List<SalesFollowListBean> salesFollowList;

        public String getSalesPlanName() {
            return salesPlanName;
        }

        public void setSalesPlanName(String salesPlanName) {
            this.salesPlanName = salesPlanName;
        }

        /**
         * The getter and setter use the upper-case SP_ form while the field begins with a
         * lower-case s; both read and write sP_StatusCode.
         */
        public int getSP_StatusCode() {
            return sP_StatusCode;
        }

        public void setSP_StatusCode(int sP_StatusCode) {
            this.sP_StatusCode = sP_StatusCode;
        }

        public int getSalesPlanId() {
            return salesPlanId;
        }

        public void setSalesPlanId(int salesPlanId) {
            this.salesPlanId = salesPlanId;
        }

        public String getSalesPlanCode() {
            return salesPlanCode;
        }

        public void setSalesPlanCode(String salesPlanCode) {
            this.salesPlanCode = salesPlanCode;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
        public List<SalesFollowListBean> getSalesFollowList() {
            return salesFollowList;
        }

        public void setSalesFollowList(List<SalesFollowListBean> salesFollowList) {
            this.salesFollowList = salesFollowList;
        }

        /**
         * 一条跟进记录，新增时整条转成 JSON 提交（salesFollowInfo）
         */
        public static class SalesFollowListBean implements Serializable {
            /**
             * Dates and times are held as text exactly as received or set, so comparing or sorting
             * them needs parsing by the caller.
             */
            private String addDate;
            private String updateTime;
            private String planName;
            private String planCode;
            /**
             * These mirror the owning plan's salesPlanId and salesPlanCode. Nothing here copies
             * them across, so whoever fills a new follow-up must set them.
             */
            private int planId;
            private String serviceEmployeeCode;
            /**
             * Each person appears as an id, a code and a name. The three are set independently,
             * and nothing keeps them consistent.
             */
            private int serviceEmployeeId;
            private String serviceEmployeeName;
            private String serviceTime;
            private String lastmodifierCode;
            private String lastmodifierName;
            private String createPersonCode;
            private int createPersonId;
            private String createPersonName;
            private String shopCode;
            private String shopName;
            /**
             * The field is named active, with getter isActive and setter setActive. fastjson reads
             * getters, so renaming them can change the key in the submitted JSON.
             */
            private boolean active;
            private String customerCode;
            private String customerName;
            private int customerId;
            /**
             * A plain boolean, so it is false unless the reply or the caller sets it.
             */
            private boolean deleteState;
            private String followContent;
            // 录音时长（秒），0 表示没有录音
            private int followVoiceLenth;
            /**
             * Set separately from followVoiceLenth, and nothing here ties a URL to a nonzero
             * length.
             */
            private String followVoiceUrl;

            public String getAddDate() {
                return addDate;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getPlanName() {
                return planName;
            }

            public void setPlanName(String planName) {
                this.planName = planName;
            }

            public String getPlanCode() {
                return planCode;
            }

            public void setPlanCode(String planCode) {
                this.planCode = planCode;
            }

            public int getPlanId() {
                return planId;
            }

            public void setPlanId(int planId) {
                this.planId = planId;
            }

            public String getServiceEmployeeCode() {
                return serviceEmployeeCode;
            }

            public void setServiceEmployeeCode(String serviceEmployeeCode) {
                this.serviceEmployeeCode = serviceEmployeeCode;
            }

            public int getServiceEmployeeId() {
                return serviceEmployeeId;
            }

            public void setServiceEmployeeId(int serviceEmployeeId) {
                this.serviceEmployeeId = serviceEmployeeId;
            }

            public String getServiceEmployeeName() {
                return serviceEmployeeName;
            }

            public void setServiceEmployeeName(String serviceEmployeeName) {
                this.serviceEmployeeName = serviceEmployeeName;
            }

            public String getServiceTime() {
                return serviceTime;
            }

            public void setServiceTime(String serviceTime) {
                this.serviceTime = serviceTime;
            }

            public String getLastmodifierCode() {
                return lastmodifierCode;
            }

            public void setLastmodifierCode(String lastmodifierCode) {
                this.lastmodifierCode = lastmodifierCode;
            }

            public String getLastmodifierName() {
                return lastmodifierName;
            }

            public void setLastmodifierName(String lastmodifierName) {
                this.lastmodifierName = lastmodifierName;
            }

            public String getCreatePersonCode() {
                return createPersonCode;
            }

            public void setCreatePersonCode(String createPersonCode) {
                this.createPersonCode = createPersonCode;
            }

            public int getCreatePersonId() {
                return createPersonId;
            }

            public void setCreatePersonId(int createPersonId) {
                this.createPersonId = createPersonId;
            }

            public String getCreatePersonName() {
                return createPersonName;
            }

            public void setCreatePersonName(String createPersonName) {
                this.createPersonName = createPersonName;
            }

            public String getShopCode() {
                return shopCode;
            }

            public void setShopCode(String shopCode) {
                this.shopCode = shopCode;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public boolean isActive() {
                return active;
            }

            public void setActive(boolean active) {
                this.active = active;
            }

            /**
             * customerId, customerCode and customerName identify the customer; only the caller
             * keeps them in step with the plan's customer.
             */
            public String getCustomerCode() {
                return customerCode;
            }

            public void setCustomerCode(String customerCode) {
                this.customerCode = customerCode;
            }

            public String getCustomerName() {
                return customerName;
            }

            public void setCustomerName(String customerName) {
                this.customerName = customerName;
            }

            public int getCustomerId() {
                return customerId;
            }

            public void setCustomerId(int customerId) {
                this.customerId = customerId;
            }

            public boolean isDeleteState() {
                return deleteState;
            }

            public void setDeleteState(boolean deleteState) {
                this.deleteState = deleteState;
            }

            public String getFollowContent() {
                return followContent;
            }

            public void setFollowContent(String followContent) {
                this.followContent = followContent;
            }

            /**
             * Returned as whole seconds, so any minute:second display is computed by the caller;
             * for example, 75 becomes 1:15.
             */
            public int getFollowVoiceLenth() {
                return followVoiceLenth;
            }

            public void setFollowVoiceLenth(int followVoiceLenth) {
                this.followVoiceLenth = followVoiceLenth;
            }

            public String getFollowVoiceUrl() {
                return followVoiceUrl;
            }

            public void setFollowVoiceUrl(String followVoiceUrl) {
                this.followVoiceUrl = followVoiceUrl;
            }

            /**
             * Serializes this one follow-up with fastjson, which walks the public getters. By
             * default fastjson leaves out null fields, so an unset string is absent from the JSON
             * rather than written as null. The int and boolean fields always appear, for example
             * planId as 0 when it was never set.
             */
            public String toJSONString() {
                return JSON.toJSONString(this);
            }
        }
    }
}
