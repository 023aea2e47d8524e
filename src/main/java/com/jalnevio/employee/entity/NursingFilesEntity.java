/*
 * Maps a nursing-records reply onto public fields. content holds the record list, and each
 * ContentBean carries one record's people, customer, shop, timestamps and flags.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 护理档案列表（按客户或按员工查询）。筛选页把整个结果放进 Intent 传回，所以可序列化。
 */
public class NursingFilesEntity implements Serializable {

    /**
     * Public field read directly with no getter. ContentBean is Serializable as well, so the list
     * can be written out along with the outer object.
     */
    public List<ContentBean> content;

    /**
     * 一条护理档案，也是新增档案时提交的内容（nursingAchivers）
     */
    public static class ContentBean implements Serializable {
        public String serviceEmployeeName;
        public String serviceEmployeeCode;
        public String serviceTime;
        // 护理内容
        public String achiversContent;
        public String customerCode;
        public String customerName;
        public String createPersonName;
        public String createPersonCode;
        public String addDate;
        public String updateTime;
        public String shopCode;
        public String shopName;
        public String lastmodifierCode;
        public String lastmodifierName;
        /**
         * Both flags are plain booleans, so a record that leaves them out reads as false.
         */
        public boolean isActive;
        public boolean deleteState;
    }
}
