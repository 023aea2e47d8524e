/*
 * Models the royalty detail as content holding the list of royalty rows plus a total as text. Each
 * row describes one consumption line: goods name, employee, type, amount, consumption code, time,
 * an arrears note and a turnOrAppoint flag. The total is set beside the rows and is never computed
 * from them.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 员工提成明细 (EmployeeRoyaltyMatter)：明细列表和合计
 */
public class MyDeductEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Null until set; code that iterates the rows must handle both null and empty.
         */
        private List<RoyaltyListBean> royaltyList;
        /**
         * Changed only by its setter. Rows of 10.5 and 4.5 do not make it 15 here, so it can
         * differ from the sum of moneyOfRoyalty.
         */
        private String royaltySum;

        public List<RoyaltyListBean> getRoyaltyList() {
            return royaltyList;
        }

        public void setRoyaltyList(List<RoyaltyListBean> royaltyList) {
            this.royaltyList = royaltyList;
        }

        public String getRoyaltySum() {
            return royaltySum;
        }

        public void setRoyaltySum(String royaltySum) {
            this.royaltySum = royaltySum;
        }

        /**
         * 一条提成；turnOrAppoint "True" 点牌，"False" 轮牌
         */
        public static class RoyaltyListBean {
            private String consumeGoodsName;
            private String employeeName;
            private String consumptionType;
            /**
             * Amount as text; parsing it throws on a null or non-numeric value.
             */
            private String moneyOfRoyalty;
            private String consumptionCode;
            /**
             * Time of the row as text; the class neither parses nor checks it.
             */
            private String addDate;
            private String arrearageMemo;
            /**
             * Compared as text and case-sensitive, so a lower-case "true" matches neither
             * documented value.
             */
            private String turnOrAppoint;

            public String getConsumeGoodsName() {
                return consumeGoodsName;
            }

            public void setConsumeGoodsName(String consumeGoodsName) {
                this.consumeGoodsName = consumeGoodsName;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getConsumptionType() {
                return consumptionType;
            }

            public void setConsumptionType(String consumptionType) {
                this.consumptionType = consumptionType;
            }

            public String getMoneyOfRoyalty() {
                return moneyOfRoyalty;
            }

            public void setMoneyOfRoyalty(String moneyOfRoyalty) {
                this.moneyOfRoyalty = moneyOfRoyalty;
            }

            public String getConsumptionCode() {
                return consumptionCode;
            }

            public void setConsumptionCode(String consumptionCode) {
                this.consumptionCode = consumptionCode;
            }

            public String getAddDate() {
                return addDate;
            }

            public void setAddDate(String addDate) {
                this.addDate = addDate;
            }

            public String getArrearageMemo() {
                return arrearageMemo;
            }

            public void setArrearageMemo(String arrearageMemo) {
                this.arrearageMemo = arrearageMemo;
            }

            public String getTurnOrAppoint() {
                return turnOrAppoint;
            }

            public void setTurnOrAppoint(String turnOrAppoint) {
                this.turnOrAppoint = turnOrAppoint;
            }
        }
    }
}
