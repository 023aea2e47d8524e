/*
 * Maps the shared customer-list reply: content.memberInfoList holds SaleFollowArchiveEntity rows.
 * Each row is a customer with counts and latest times for follow-ups, plans and nursing records.
 * The same class is an xUtils table keyed by the customer code and implements
 * SortingBaseActivity.Sorting, so lists can be grouped by sortLetters. The rows are Serializable,
 * but the outer wrapper is not.
 */
package com.jalnevio.employee.entity;

import com.jalnevio.employee.activity.SortingBaseActivity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 销售跟进、销售方案、护理档案共用的客户列表（GETCUSTOMLIST），本地缓存在 SaleFollowArchiveDao。
 */
public class SaleFollowSalePlanNursingArcEntity {

    /**
     * Null until set, so callers reach the list through getContent().getMemberInfoList() and check
     * each step.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * Returned as is, not copied, so edits made through the getter change this object.
         */
        private List<SaleFollowArchiveEntity> memberInfoList;

        public List<SaleFollowArchiveEntity> getMemberInfoList() {
            return memberInfoList;
        }

        public void setMemberInfoList(List<SaleFollowArchiveEntity> memberInfoList) {
            this.memberInfoList = memberInfoList;
        }

        @Table(name = "SaleFollowArchiveEntity")
        public static class SaleFollowArchiveEntity implements Serializable, SortingBaseActivity.Sorting {
            /**
             * name is a plain column and not the key, so two customers may share a name.
             */
            @Column(name = "name")
            private String name;
            // 客户编号
            @Column(name = "code", isId = true, autoGen = false)
            private String code;
            @Column(name = "mobile")
            private String mobile;
            // 客户 id
            @Column(name = "ciId")
            private int ciId;
            // 最近一次跟进时间
            @Column(name = "updateFollowTime")
            private String updateFollowTime;
            // 跟进次数
            @Column(name = "followCount")
            private int followCount;
            // 最近一次方案时间
            @Column(name = "updatePlanTime")
            private String updatePlanTime;
            // 方案数
            @Column(name = "planCount")
            private int planCount;
            // 最近一次护理档案时间
            @Column(name = "updateNursingArchivesTime")
            private String updateNursingArchivesTime;
            // 拼音首字母，只在内存中使用
            private String sortLetters;

            /**
             * No-argument constructor, needed when xUtils or the JSON parser creates rows by
             * reflection.
             */
            public SaleFollowArchiveEntity() {
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public int getCiId() {
                return ciId;
            }

            public void setCiId(int ciId) {
                this.ciId = ciId;
            }

            public String getUpdateFollowTime() {
                return updateFollowTime;
            }

            public void setUpdateFollowTime(String updateFollowTime) {
                this.updateFollowTime = updateFollowTime;
            }

            public int getFollowCount() {
                return followCount;
            }

            public void setFollowCount(int followCount) {
                this.followCount = followCount;
            }

            public String getUpdatePlanTime() {
                return updatePlanTime;
            }

            public void setUpdatePlanTime(String updatePlanTime) {
                this.updatePlanTime = updatePlanTime;
            }

            public int getPlanCount() {
                return planCount;
            }

            public void setPlanCount(int planCount) {
                this.planCount = planCount;
            }

            public String getUpdateNursingArchivesTime() {
                return updateNursingArchivesTime;
            }

            public void setUpdateNursingArchivesTime(String updateNursingArchivesTime) {
                this.updateNursingArchivesTime = updateNursingArchivesTime;
            }

            /**
             * sortLetters is not a column, so a row read back from the table has null sortLetters
             * until the sorting code fills it again.
             */
            @Override
            public String getSortLetters() {
                return sortLetters;
            }

            @Override
            public void setSortLetters(String sortLetters) {
                this.sortLetters = sortLetters;
            }
        }
    }
}
