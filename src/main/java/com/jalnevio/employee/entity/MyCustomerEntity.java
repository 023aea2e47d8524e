/*
 * Models the customer list as content, a list of customer beans. Each bean is both a row of a
 * local table and a Serializable value. The xUtils annotations map the annotated fields to columns
 * of the MyCustomerEntity table, with memberCode as the key. The bean also implements the sorting
 * interface nested in SortingBaseActivity, whose getter and setter read and write sortLetters.
 */
package com.jalnevio.employee.entity;

import com.jalnevio.employee.activity.SortingBaseActivity;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 我的顾客列表 (SelectMemberInfoList / membercross SELECTMEMBER)
 */
public class MyCustomerEntity {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * 一位顾客，作为 "data"/"customer" 在页面间传递；也由 MyCustomerDao 缓存，以 memberCode 为主键。
     * sex 为 "True" 男 / "False" 女；notFollowDay 是未跟进天数；sortLetters 只用于排序，不存库。
     */
    @Table(name = "MyCustomerEntity")
    public static class ContentBean implements Serializable, SortingBaseActivity.Sorting {

        /**
         * A fixed serial version keeps serialized customers readable by other builds, as long as
         * later field changes stay compatible.
         */
        private static final long serialVersionUID = 1L;
        /**
         * With autoGen = false the database does not generate this key, so every bean saved to the
         * table needs a non-null memberCode set beforehand. Two beans with the same code collide
         * on that key.
         */
        @Column(name = "memberCode", isId = true, autoGen = false)
        private String memberCode;
        @Column(name = "memberName")
        private String memberName;
        @Column(name = "mobile")
        private String mobile;
        @Column(name = "sex")
        private String sex;
        @Column(name = "entityCardCode")
        private String entityCardCode;
        @Column(name = "memberState")
        private String memberState;
        @Column(name = "notFollowDay")
        private String notFollowDay;
        @Column(name = "shopCode")
        private String shopCode;

        private String sortLetters;

        /**
         * 不要删除该构造！
         */
        public ContentBean() {
        }

        public String getMemberCode() {
            return memberCode;
        }

        public void setMemberCode(String memberCode) {
            this.memberCode = memberCode;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEntityCardCode() {
            return entityCardCode;
        }

        public void setEntityCardCode(String entityCardCode) {
            this.entityCardCode = entityCardCode;
        }

        public String getMemberState() {
            return memberState;
        }

        public void setMemberState(String memberState) {
            this.memberState = memberState;
        }

        public String getNotFollowDay() {
            return notFollowDay;
        }

        public void setNotFollowDay(String notFollowDay) {
            this.notFollowDay = notFollowDay;
        }

        public String getShopCode() {
            return shopCode;
        }

        public void setShopCode(String shopCode) {
            this.shopCode = shopCode;
        }

        /**
         * Required by the Sorting interface. The value stays null until sorting code calls the
         * setter.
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
