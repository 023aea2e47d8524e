/*
 * Holds a balance response as nested beans. The envelope has version, resultCode, reason and
 * content; content lists member cards and times cards, and each times card lists its units. Every
 * class here implements Serializable, so a whole tree can be passed as one Serializable value,
 * provided the list implementations are serializable too. toString on the envelope goes down
 * through content and its lists, which makes it usable for logging.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

public class AccountBalanceEntity implements Serializable {

    private String version;
    /**
     * Kept as a String, so a status check compares text, not numbers.
     */
    private String resultCode;
    private String reason;
    /**
     * Stays null until set; getContent returns it as it is and never creates an empty bean.
     */
    private ContentBean content;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // content is printed through ContentBean.toString, which continues into both lists.
        return "AccountBalanceEntity{" +
                "version='" + version + '\'' +
                ", resultCode='" + resultCode + '\'' +
                ", reason='" + reason + '\'' +
                ", content=" + content +
                '}';
    }

    /**
     * Both lists stay null until set, so code that iterates them has to handle null as well as
     * empty.
     */
    public static class ContentBean implements Serializable {
        private List<MemberCardInfoListBean> memberCardInfoList;
        private List<TimesCardInfoListBean> timesCardInfoList;

        public List<MemberCardInfoListBean> getMemberCardInfoList() {
            return memberCardInfoList;
        }

        public void setMemberCardInfoList(List<MemberCardInfoListBean> memberCardInfoList) {
            this.memberCardInfoList = memberCardInfoList;
        }

        public List<TimesCardInfoListBean> getTimesCardInfoList() {
            return timesCardInfoList;
        }

        public void setTimesCardInfoList(List<TimesCardInfoListBean> timesCardInfoList) {
            this.timesCardInfoList = timesCardInfoList;
        }

        @Override
        public String toString() {
            // MemberCardInfoListBean does not override toString, so its entries print as class
            // name and hash code. Times card entries print all their fields.
            return "ContentBean{" +
                    "memberCardInfoList=" + memberCardInfoList +
                    ", timesCardInfoList=" + timesCardInfoList +
                    '}';
        }

        /**
         * One member card entry. The balance and validityDate are primitives that read as 0 when
         * never set. The two discounts and timesCardCount are Strings and must be parsed before
         * any arithmetic.
         */
        public static class MemberCardInfoListBean implements Serializable{
            private String memberCardName;
            /**
             * A double holds binary floating point, so sums can gather rounding error; for
             * example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double memberCardBlance;
            private String unitDiscount;
            private String goodDiscount;
            private String timesCardCount;
            /**
             * A primitive long, unlike the boxed Long dates in TimesCardInfoListBean, so a value
             * that was never set reads as 0, not null.
             */
            private long validityDate;

            public String getMemberCardName() {
                return memberCardName;
            }

            public void setMemberCardName(String memberCardName) {
                this.memberCardName = memberCardName;
            }

            public double getMemberCardBlance() {
                return memberCardBlance;
            }

            public void setMemberCardBlance(double memberCardBlance) {
                this.memberCardBlance = memberCardBlance;
            }

            public String getUnitDiscount() {
                return unitDiscount;
            }

            public void setUnitDiscount(String unitDiscount) {
                this.unitDiscount = unitDiscount;
            }

            public String getGoodDiscount() {
                return goodDiscount;
            }

            public void setGoodDiscount(String goodDiscount) {
                this.goodDiscount = goodDiscount;
            }

            public String getTimesCardCount() {
                return timesCardCount;
            }

            public void setTimesCardCount(String timesCardCount) {
                this.timesCardCount = timesCardCount;
            }

            public long getValidityDate() {
                return validityDate;
            }

            public void setValidityDate(long validityDate) {
                this.validityDate = validityDate;
            }
        }

        /**
         * One times card entry, with its breakdown per unit kept in unitNameList.
         */
        public static class TimesCardInfoListBean implements Serializable{
            private String timesCardType;
            private String timesCardName;
            /**
             * Both counts are primitive ints that default to 0, so an entry with both at 0 looks
             * the same as one never filled in.
             */
            private int residueTimes;
            private int allTimes;
            private String timesCardCode;
            /**
             * Boxed Long, so both dates can be null. Unboxing either one into a long without a
             * check throws NullPointerException.
             */
            private Long validityDate;
            private Long openCardDate;
            private String untiSource;
            private String sales;
            private String arrearge;
            private String memo;
            private List<UnitNameListBean> unitNameList;

            public String getTimesCardType() {
                return timesCardType;
            }

            public void setTimesCardType(String timesCardType) {
                this.timesCardType = timesCardType;
            }

            public String getTimesCardName() {
                return timesCardName;
            }

            public void setTimesCardName(String timesCardName) {
                this.timesCardName = timesCardName;
            }

            public int getResidueTimes() {
                return residueTimes;
            }

            public void setResidueTimes(int residueTimes) {
                this.residueTimes = residueTimes;
            }

            public int getAllTimes() {
                return allTimes;
            }

            public void setAllTimes(int allTimes) {
                this.allTimes = allTimes;
            }

            public String getTimesCardCode() {
                return timesCardCode;
            }

            public void setTimesCardCode(String timesCardCode) {
                this.timesCardCode = timesCardCode;
            }

            public Long getValidityDate() {
                return validityDate;
            }

            public void setValidityDate(Long validityDate) {
                this.validityDate = validityDate;
            }

            public Long getOpenCardDate() {
                return openCardDate;
            }

            public void setOpenCardDate(Long openCardDate) {
                this.openCardDate = openCardDate;
            }

            public String getUntiSource() {
                return untiSource;
            }

            public void setUntiSource(String untiSource) {
                this.untiSource = untiSource;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getArrearge() {
                return arrearge;
            }

            public void setArrearge(String arrearge) {
                this.arrearge = arrearge;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public List<UnitNameListBean> getUnitNameList() {
                return unitNameList;
            }

            public void setUnitNameList(List<UnitNameListBean> unitNameList) {
                this.unitNameList = unitNameList;
            }

            @Override
            public String toString() {
                // Prints every field, including unitNameList through each UnitNameListBean's own
                // toString.
                return "TimesCardInfoListBean{" +
                        "timesCardType='" + timesCardType + '\'' +
                        ", timesCardName='" + timesCardName + '\'' +
                        ", residueTimes=" + residueTimes +
                        ", allTimes=" + allTimes +
                        ", timesCardCode='" + timesCardCode + '\'' +
                        ", validityDate=" + validityDate +
                        ", openCardDate=" + openCardDate +
                        ", untiSource='" + untiSource + '\'' +
                        ", sales='" + sales + '\'' +
                        ", arrearge='" + arrearge + '\'' +
                        ", memo='" + memo + '\'' +
                        ", unitNameList=" + unitNameList +
                        '}';
            }

            /**
             * A unit entry with a name and two int counts that default to 0 when unset. Its
             * toString prints all three.
             */
            public static class UnitNameListBean implements Serializable {
                private String unitName;
                private int unitAllTimes;
                private int unitResidueTimes;

                public String getUnitName() {
                    return unitName;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }

                public int getUnitAllTimes() {
                    return unitAllTimes;
                }

                public void setUnitAllTimes(int unitAllTimes) {
                    this.unitAllTimes = unitAllTimes;
                }

                public int getUnitResidueTimes() {
                    return unitResidueTimes;
                }

                public void setUnitResidueTimes(int unitResidueTimes) {
                    this.unitResidueTimes = unitResidueTimes;
                }

                @Override
                public String toString() {
                    return "UnitNameListBean{" +
                            "unitName='" + unitName + '\'' +
                            ", unitAllTimes=" + unitAllTimes +
                            ", unitResidueTimes=" + unitResidueTimes +
                            '}';
                }
            }
        }
    }
}
