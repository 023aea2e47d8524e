/*
 * Wrapper class whose only member is a nested xUtils table entity for a series: one row per
 * series, keyed by its code and carrying a display name.
 */
package com.jalnevio.employee.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 系列，本地缓存在 SeriesDao。
 */
public class SeriesEntity {

    @Table(name = "SeriesContentBean")
    public static class SeriesContentBean {
        /**
         * code is the primary key and autoGen is false, so the code must be set before a row is
         * saved.
         */
        @Column(name = "code", isId = true, autoGen = false)
        private String code;
        @Column(name = "name")
        private String name;

        public SeriesContentBean() {
        }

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
