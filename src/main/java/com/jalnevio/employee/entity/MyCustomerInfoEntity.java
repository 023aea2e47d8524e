/*
 * Models the customer summary as a content object that holds one flat bean of text fields, with no
 * logic beyond getters and setters. Every value, including counts, amounts and dates, stays a
 * String. Any number or date parsing and any flag test therefore happens in the caller, and a
 * field never set stays null.
 */
package com.jalnevio.employee.entity;

/**
 * 顾客信息概要 (GetMemberInfo.ashx / membercross GETMEMBERINFO)。全部是文本；
 * 日期形如 "yyyy-MM-dd HH:mm:ss"，isCustomStorage/isProfessionArchives 为 "True"/"False"。
 */
public class MyCustomerInfoEntity {

    /**
     * Null until set; check it before reaching into the bean.
     */
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * One customer's summary. A new field needs a private member plus a getter and setter named in
     * the same pattern, because the fields are private and reachable only through those accessors.
     */
    public static class ContentBean {
        private String name;
        private String nickName;
        /**
         * tel and phone are two distinct fields; the bean neither relates nor merges them.
         */
        private String tel;
        private String cardNum;
        /**
         * A count kept as text; convert it before comparing or adding.
         */
        private String comeTimes;
        /**
         * jiFen and dangQianJiFen are stored side by side, and nothing here keeps them consistent
         * with each other.
         */
        private String jiFen;
        private String dangQianJiFen;
        private String zengSong;
        /**
         * In the documented pattern, string order matches time order. That holds only while every
         * value keeps exactly that pattern, so parse the text before comparing dates from mixed
         * sources.
         */
        private String registerDate;
        private String beforeLai;
        /**
         * Amount text. Nothing here checks that it is numeric, so parsing can fail on null, empty
         * or malformed values.
         */
        private String dingJin;
        private String qianKuan;
        private String xiaoFei;
        private String daiJin;
        private String birthDate;
        private String phone;
        /**
         * The accessors getAddDress and setAddDress follow this spelling; renaming the field means
         * renaming them and every caller together.
         */
        private String addDress;
        private String serviceEmployee;
        private String parentMemberName;
        private String memberSourceName;
        private String memberType;
        private String memo;
        private String relevantInfo;
        /**
         * Flag text, not a boolean. "True".equals(value) is null-safe, while value.equals("True")
         * throws when the field was never set.
         */
        private String isCustomStorage;
        private String isProfessionArchives;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getComeTimes() {
            return comeTimes;
        }

        public void setComeTimes(String comeTimes) {
            this.comeTimes = comeTimes;
        }

        public String getJiFen() {
            return jiFen;
        }

        public void setJiFen(String jiFen) {
            this.jiFen = jiFen;
        }

        public String getDangQianJiFen() {
            return dangQianJiFen;
        }

        public void setDangQianJiFen(String dangQianJiFen) {
            this.dangQianJiFen = dangQianJiFen;
        }

        public String getZengSong() {
            return zengSong;
        }

        public void setZengSong(String zengSong) {
            this.zengSong = zengSong;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public String getBeforeLai() {
            return beforeLai;
        }

        public void setBeforeLai(String beforeLai) {
            this.beforeLai = beforeLai;
        }

        public String getDingJin() {
            return dingJin;
        }

        public void setDingJin(String dingJin) {
            this.dingJin = dingJin;
        }

        public String getQianKuan() {
            return qianKuan;
        }

        public void setQianKuan(String qianKuan) {
            this.qianKuan = qianKuan;
        }

        public String getXiaoFei() {
            return xiaoFei;
        }

        public void setXiaoFei(String xiaoFei) {
            this.xiaoFei = xiaoFei;
        }

        public String getDaiJin() {
            return daiJin;
        }

        public void setDaiJin(String daiJin) {
            this.daiJin = daiJin;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddDress() {
            return addDress;
        }

        public void setAddDress(String addDress) {
            this.addDress = addDress;
        }

        public String getServiceEmployee() {
            return serviceEmployee;
        }

        public void setServiceEmployee(String serviceEmployee) {
            this.serviceEmployee = serviceEmployee;
        }

        public String getParentMemberName() {
            return parentMemberName;
        }

        public void setParentMemberName(String parentMemberName) {
            this.parentMemberName = parentMemberName;
        }

        public String getMemberSourceName() {
            return memberSourceName;
        }

        public void setMemberSourceName(String memberSourceName) {
            this.memberSourceName = memberSourceName;
        }

        public String getMemberType() {
            return memberType;
        }

        public void setMemberType(String memberType) {
            this.memberType = memberType;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getRelevantInfo() {
            return relevantInfo;
        }

        public void setRelevantInfo(String relevantInfo) {
            this.relevantInfo = relevantInfo;
        }

        public String getIsCustomStorage() {
            return isCustomStorage;
        }

        public void setIsCustomStorage(String isCustomStorage) {
            this.isCustomStorage = isCustomStorage;
        }

        public String getIsProfessionArchives() {
            return isProfessionArchives;
        }

        public void setIsProfessionArchives(String isProfessionArchives) {
            this.isProfessionArchives = isProfessionArchives;
        }
    }
}
