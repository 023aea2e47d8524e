/*
 * Serializable response envelope whose content is one ContentEntity holding a member's profile as
 * public strings: codes, names, contact details, birthday fields, service employee, referral
 * source, memo, type, ID and state. Both classes expose their fields directly and add only
 * toString. The outer class holds content and implements Serializable, so ContentEntity must be
 * Serializable too. Otherwise serializing a CustomerBean with non-null content would throw
 * NotSerializableException.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;

public class CustomerBean implements Serializable{

    public String version;
    public String resultCode;
    public String reason;
    public ContentEntity content;

    @Override
    public String toString() {
        // Wraps each string in single quotes, so version 1 prints as version='1'. A null field
        // prints as 'null' inside the quotes, which looks the same as a string holding the text
        // null.
        return "CustomerBean{" +
                "version='" + version + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", reason='" + reason + '\'' +
                ", content=" + content +
                '}';
    }

    public static class ContentEntity implements Serializable {

        public String membercode;
        public String shopCode;
        public String memberName;
        public String sex;
        public String mobile;
        public String nickName;
        public String birthdayType;
        public String birthday;
        public String phone;
        public String address;
        public String serviceEmployeeCode;
        public String serviceEmployeeName;
        public String comefromMemberCode;
        public String comefromMemberName;
        public String comefromSourceName;
        public String comefromSourceCode;
        public String memo;
        public String memberType;
        public String memberTypeName;
        public String memberID;
        public String relevantInfo;
        public String memberState;

        @Override
        public String toString() {
            // Prints all twenty-two fields in declaration order, with the same quoting rule as the
            // outer toString.
            return "ContentEntity{" +
                    "membercode='" + membercode + '\'' +
                    ", shopCode='" + shopCode + '\'' +
                    ", memberName='" + memberName + '\'' +
                    ", sex='" + sex + '\'' +
                    ", mobile='" + mobile + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", birthdayType='" + birthdayType + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", phone='" + phone + '\'' +
                    ", address='" + address + '\'' +
                    ", serviceEmployeeCode='" + serviceEmployeeCode + '\'' +
                    ", serviceEmployeeName='" + serviceEmployeeName + '\'' +
                    ", comefromMemberCode='" + comefromMemberCode + '\'' +
                    ", comefromMemberName='" + comefromMemberName + '\'' +
                    ", comefromSourceName='" + comefromSourceName + '\'' +
                    ", comefromSourceCode='" + comefromSourceCode + '\'' +
                    ", memo='" + memo + '\'' +
                    ", memberType='" + memberType + '\'' +
                    ", memberTypeName='" + memberTypeName + '\'' +
                    ", memberID='" + memberID + '\'' +
                    ", relevantInfo='" + relevantInfo + '\'' +
                    ", memberState='" + memberState + '\'' +
                    '}';
        }
    }
}
