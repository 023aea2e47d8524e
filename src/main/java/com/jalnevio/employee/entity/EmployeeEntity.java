/*
 * Declares a one-column xUtils table keyed by code; the two outer classes only nest the row type.
 */
package com.jalnevio.employee.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 公司下的店铺/人员缓存 (CompanysDao)。目前只有登出时清空这张表。
 */
public class EmployeeEntity {

    public static class ContentBean {

        @Table(name = "EmployeeInfoListBean")
        public static class EmployeeInfoListBean {

            /**
             * The key is supplied by the code rather than generated, so it must be set before a
             * row is saved.
             */
            @Column(name = "code", isId = true, autoGen = false)
            private String code;

            public EmployeeInfoListBean() {
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }
        }
    }
}
