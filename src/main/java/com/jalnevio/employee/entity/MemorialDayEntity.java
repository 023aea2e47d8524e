/*
 * Carries one member's birthday and memorial days: the outer object holds a ContentBean with a
 * birthday bean and a list of memorial day beans. Every class in that chain implements
 * Serializable, which Java serialization needs for each object it writes, so the whole tree can be
 * passed at once. The memorial day bean can also turn itself into JSON with fastjson. The name
 * list bean is a separate Serializable pair of code and name.
 */
package com.jalnevio.employee.entity;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.List;

/**
 * 会员的生日和纪念日 (GetMemorialDayInfo)。整个对象作为 "entity" 在页面间传递，所以都可序列化。
 */
public class MemorialDayEntity implements Serializable {

    /**
     * Null until set; readers must check it before reaching either part.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Each nested class here is static, so it can be created without an outer instance.
     */
    public static class ContentBean implements Serializable {

        /**
         * May be null if the response has no birthday object.
         */
        private BirthdayMemorialEntityBean birthdayMemorialEntity;
        /**
         * Null or empty when the member has no memorial days; the list type itself must be
         * serializable too for the outer object to be written.
         */
        private List<MemorialDayManageListEntityBean> memorialDayManageListEntity;

        public BirthdayMemorialEntityBean getBirthdayMemorialEntity() {
            return birthdayMemorialEntity;
        }

        public void setBirthdayMemorialEntity(BirthdayMemorialEntityBean birthdayMemorialEntity) {
            this.birthdayMemorialEntity = birthdayMemorialEntity;
        }

        public List<MemorialDayManageListEntityBean> getMemorialDayManageListEntity() {
            return memorialDayManageListEntity;
        }

        public void setMemorialDayManageListEntity(List<MemorialDayManageListEntityBean> memorialDayManageListEntity) {
            this.memorialDayManageListEntity = memorialDayManageListEntity;
        }

        /**
         * 生日：日期为空表示未设置；blanceDay 是距下一次生日的天数；lunar/solar 阴历或阳历。
         * memberCode 随对象回传给保存接口 (SaveMemoriaBirthDay)。
         */
        public static class BirthdayMemorialEntityBean implements Serializable {
            private String memberCode;
            /**
             * A text date with no parsing here; null and empty both reach callers unchanged.
             */
            private String birthdayDate;
            /**
             * An int, so a missing value reads as 0, the same as a birthday due today; it is not
             * recomputed here when birthdayDate changes.
             */
            private int blanceDay;
            /**
             * lunar and solar are two independent flags; setting one does not clear the other, so
             * callers must keep them consistent.
             */
            private boolean lunar;
            private boolean solar;

            public String getMemberCode() {
                return memberCode;
            }

            public void setMemberCode(String memberCode) {
                this.memberCode = memberCode;
            }

            public String getBirthdayDate() {
                return birthdayDate;
            }

            public void setBirthdayDate(String birthdayDate) {
                this.birthdayDate = birthdayDate;
            }

            public int getBlanceDay() {
                return blanceDay;
            }

            public void setBlanceDay(int blanceDay) {
                this.blanceDay = blanceDay;
            }

            public boolean isLunar() {
                return lunar;
            }

            public void setLunar(boolean lunar) {
                this.lunar = lunar;
            }

            public boolean isSolar() {
                return solar;
            }

            public void setSolar(boolean solar) {
                this.solar = solar;
            }
        }

        /**
         * 一个纪念日。memorialDayCode 为空时保存接口新增，否则按它修改。
         * remindTimeN 是提醒的显示文字，remindTimeNDays 是提前天数（-1 未设置）。
         */
        public static class MemorialDayManageListEntityBean implements Serializable {
            private String memorialDayCode;
            /**
             * memberCode and memberName are repeated on each entry, so every memorial day carries
             * its own owner data rather than relying on the birthday bean.
             */
            private String memberCode;
            private String memberName;
            private String memorialDayName;
            /**
             * memorialDayNameCode pairs with memorialDayName the way code pairs with name in the
             * name list bean; nothing enforces that they match.
             */
            private String memorialDayNameCode;
            private String memorialDayDate;
            /**
             * As in the birthday bean, a missing value reads as 0, and nothing updates it when
             * memorialDayDate changes.
             */
            private int blanceDay;
            private String memo;
            /**
             * Each of the three reminders is a text and day-count pair, remindTime1 with
             * remindTime1Days and so on; setting one does not set the other.
             */
            private String remindTime1;
            private String remindTime2;
            private String remindTime3;
            /**
             * customTime is a separate text field with no day-count counterpart.
             */
            private String customTime;
            /**
             * These ints default to 0, not -1, so an object built without the data reads as a
             * reminder zero days ahead unless -1 is set explicitly.
             */
            private int remindTime1Days;
            private int remindTime2Days;
            private int remindTime3Days;
            /**
             * The shop, creator and modifier fields are audit text stored as given; this class
             * never fills them.
             */
            private String shopCode;
            private String shopName;
            private String createPersonCode;
            /**
             * createPersonId is an int while createPersonCode is text; both are stored as given.
             */
            private int createPersonId;
            private String createPersonName;
            private String lastmodifierCode;
            private String lastmodifierName;
            /**
             * addDate and updateTime are text timestamps; nothing here parses or compares them.
             */
            private String addDate;
            private String updateTime;
            /**
             * A boolean defaults to false, so an object built without the data counts as inactive.
             */
            private boolean isActive;

            /**
             * 提交给 SaveMemoriaDayInfo 的 JSON
             */
            public String toJSONString() {
                // fastjson walks the public getters, always writing ints and booleans and, by
                // default, leaving out null strings; this method has no get or is prefix, so it is
                // not written as a property itself. For example, a new bean with only
                // memorialDayName set gives that name, every int field as 0 and the boolean as
                // false.
                return JSON.toJSONString(this);
            }

            public String getMemorialDayCode() {
                return memorialDayCode;
            }

            public void setMemorialDayCode(String memorialDayCode) {
                this.memorialDayCode = memorialDayCode;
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

            public String getMemorialDayName() {
                return memorialDayName;
            }

            public void setMemorialDayName(String memorialDayName) {
                this.memorialDayName = memorialDayName;
            }

            public String getMemorialDayNameCode() {
                return memorialDayNameCode;
            }

            public void setMemorialDayNameCode(String memorialDayNameCode) {
                this.memorialDayNameCode = memorialDayNameCode;
            }

            public String getMemorialDayDate() {
                return memorialDayDate;
            }

            public void setMemorialDayDate(String memorialDayDate) {
                this.memorialDayDate = memorialDayDate;
            }

            public int getBlanceDay() {
                return blanceDay;
            }

            public void setBlanceDay(int blanceDay) {
                this.blanceDay = blanceDay;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getRemindTime1() {
                return remindTime1;
            }

            public void setRemindTime1(String remindTime1) {
                this.remindTime1 = remindTime1;
            }

            public String getRemindTime2() {
                return remindTime2;
            }

            public void setRemindTime2(String remindTime2) {
                this.remindTime2 = remindTime2;
            }

            public String getRemindTime3() {
                return remindTime3;
            }

            public void setRemindTime3(String remindTime3) {
                this.remindTime3 = remindTime3;
            }

            public String getCustomTime() {
                return customTime;
            }

            public void setCustomTime(String customTime) {
                this.customTime = customTime;
            }

            public int getRemindTime1Days() {
                return remindTime1Days;
            }

            public void setRemindTime1Days(int remindTime1Days) {
                this.remindTime1Days = remindTime1Days;
            }

            public int getRemindTime2Days() {
                return remindTime2Days;
            }

            public void setRemindTime2Days(int remindTime2Days) {
                this.remindTime2Days = remindTime2Days;
            }

            public int getRemindTime3Days() {
                return remindTime3Days;
            }

            public void setRemindTime3Days(int remindTime3Days) {
                this.remindTime3Days = remindTime3Days;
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

            /**
             * Named isIsActive because the field itself starts with is; renaming the getter
             * changes the property name that bean tools derive from it.
             */
            public boolean isIsActive() {
                return isActive;
            }

            public void setIsActive(boolean isActive) {
                this.isActive = isActive;
            }
        }

        /**
         * 纪念日标题：名称和编码
         */
        public static class MemorialDayNameListEntityBean implements Serializable {
            /**
             * A plain pair of code and name, Serializable like the rest of the tree.
             */
            private String code;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
