/*
 * Response envelope of version, resultCode, reason and a ContentEntity that holds a memberNum and
 * a list of ElementListEntity code/value pairs. Every field is private and reached only through
 * plain setters and getters with no checks, so any of them may be null. Each level overrides
 * toString, and the outer level embeds the inner ones, so printing the top object writes the whole
 * tree.
 */
package com.jalnevio.employee.entity;

import java.util.List;

public class CustomerArcTempEntity {

    private String version;
    private String resultCode;
    private String reason;
    private ContentEntity content;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getReason() {
        return reason;
    }

    public ContentEntity getContent() {
        return content;
    }

    @Override
    public String toString() {
        // String concatenation turns a null content into the text null instead of throwing;
        // otherwise it calls ContentEntity.toString, which prints each element through the list's
        // own toString.
        return "CustomerArcTempEntity [version=" + version + ", resultCode="
                + resultCode + ", reason=" + reason + ", content=" + content
                + "]";
    }


    public static class ContentEntity {

        private String memberNum;
        /**
         * getElementList returns this stored list itself, not a copy, so a caller that changes the
         * list changes this object's content.
         */
        private List<ElementListEntity> elementList;

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }

        public void setElementList(List<ElementListEntity> elementList) {
            this.elementList = elementList;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public List<ElementListEntity> getElementList() {
            return elementList;
        }

        @Override
        public String toString() {
            return "ContentEntity [memberNum=" + memberNum + ", elementList="
                    + elementList + "]";
        }


        /**
         * One entry of elementList; its accessors are getElelmentCode and setElelmentCode,
         * matching the field name exactly.
         */
        public static class ElementListEntity {

            private String elelmentCode;
            private String elementValue;

            @Override
            public String toString() {
                // Example: code X and value 1 print as ElementListEntity [elelmentCode=X,
                // elementValue=1].
                return "ElementListEntity [elelmentCode=" + elelmentCode
                        + ", elementValue=" + elementValue + "]";
            }

            public void setElelmentCode(String elelmentCode) {
                this.elelmentCode = elelmentCode;
            }

            public void setElementValue(String elementValue) {
                this.elementValue = elementValue;
            }

            public String getElelmentCode() {
                return elelmentCode;
            }

            public String getElementValue() {
                return elementValue;
            }
        }
    }
}
