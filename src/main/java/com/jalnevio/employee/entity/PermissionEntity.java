/*
 * Wraps the local permission table row. PurviewcontentBean is an xUtils table mapping whose code
 * column is the primary key, so each permission code can occupy at most one row and a lookup by
 * code finds a single row.
 */
package com.jalnevio.employee.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 手机端权限。同步时 mobilePurviewList 的每一项存入本地表，按 code 查询是否有该权限。
 */
public class PermissionEntity {

    public static class ContentBean {

        @Table(name = "PurviewcontentBean")
        public static class PurviewcontentBean {
            /**
             * isId with autoGen false makes the server's code the key itself instead of a
             * generated number.
             */
            @Column(name = "code", isId = true, autoGen = false)
            private String code;
            /**
             * 权限附带的值，如 13101 的值为逗号分隔的员工编号
             */
            @Column(name = "value1")
            private String value1;

            /**
             * No-argument constructor, which xUtils needs to build rows by reflection.
             */
            public PurviewcontentBean() {
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getValue1() {
                return value1;
            }

            public void setValue1(String value1) {
                this.value1 = value1;
            }
        }
    }
}
