/*
 * Models the performance detail as content holding the list of performance rows plus a total as
 * text. A row has the same fields as a royalty row in MyDeductEntity, except that price takes the
 * place of moneyOfRoyalty. The total is set beside the rows and is never derived from them here.
 */
package com.jalnevio.employee.entity;

import java.util.List;

/**
 * 员工业绩明细 (EmployeePerformance)：明细列表和合计
 */
public class MyPerformanceEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Null until set; check for null before iterating, and treat an empty list as no rows.
         */
        private List<PriceListBean> priceList;
        /**
         * Changed only by its setter. Rows priced 30 and 20 leave it untouched rather than making
         * it 50.
         */
        private String priceSum;

        public List<PriceListBean> getPriceList() {
            return priceList;
        }

        public void setPriceList(List<PriceListBean> priceList) {
            this.priceList = priceList;
        }

        public String getPriceSum() {
            return priceSum;
        }

        public void setPriceSum(String priceSum) {
            this.priceSum = priceSum;
        }

        /**
         * 一条业绩；turnOrAppoint "True" 点牌，"False" 轮牌
         */
        public static class PriceListBean {
            private String consumeGoodsName;
            private String employeeName;
            private String consumptionType;
            /**
             * Price as text; a decimal parse throws on null or non-numeric text.
             */
            private String price;
            private String consumptionCode;
            private String addDate;
            private String arrearageMemo;
            /**
             * Flag text compared case-sensitively; "True".equals(turnOrAppoint) stays null-safe
             * when the field is unset.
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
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
