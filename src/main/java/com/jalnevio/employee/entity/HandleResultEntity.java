/*
 * The outer class only nests ContentBean, a Serializable pair of code and name with no other
 * state.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;

/**
 * 工作处理结果。同步接口的 workHandleResult.workResult 是它的列表。
 */
public class HandleResultEntity {

    /**
     * 一种处理结果：编码和名称。选中后作为 "handleResult" 传回
     */
    public static class ContentBean implements Serializable {
        /**
         * Both fields are null until set.
         */
        private String code;
        private String name;

        /**
         * The explicit no-arg constructor keeps the bean creatable by reflection-based mappers.
         */
        public ContentBean() {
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
