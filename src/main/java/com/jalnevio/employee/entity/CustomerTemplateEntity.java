/*
 * Response envelope whose content is a list of templates. Each ContentEntity pairs a templateCode
 * with a TemplateDataEntity, which holds a templateName and a list of ItemlistEntity entries. Each
 * entry is described by five strings: text, tag, type, pattern and option. The template level and
 * everything below it implement Serializable, so a single template can be serialized on its own,
 * while the outer envelope cannot. ConfigurationDataEntity reuses ContentEntity as the element
 * type of archiverTemplateList, and every level is private fields with setters, getters and a
 * toString.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerTemplateEntity {

    private String version;
    private String resultCode;
    private String reason;
    /**
     * Null until setContent runs; toString prints [] for an empty list and null when the field is
     * unset.
     */
    private List<ContentEntity> content;
    @Override
    public String toString() {
        // Delegates through the list to each template's toString, so one call prints the whole
        // nested tree down to every item.
        return "CustomerTemplateEntity [version=" + version + ", resultCode="
                + resultCode + ", reason=" + reason + ", content=" + content
                + "]";
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setContent(List<ContentEntity> content) {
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

    public List<ContentEntity> getContent() {
        return content;
    }

    public static class ContentEntity implements Serializable {

        private String templateCode;
        private TemplateDataEntity templateData;

        @Override
        public String toString() {
            return "ContentEntity [templateCode=" + templateCode
                    + ", templateData=" + templateData + "]";
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public void setTemplateData(TemplateDataEntity templateData) {
            this.templateData = templateData;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public TemplateDataEntity getTemplateData() {
            return templateData;
        }

        /**
         * Must be Serializable: serializing a ContentEntity with non-null templateData would
         * otherwise throw NotSerializableException.
         */
        public static class TemplateDataEntity implements Serializable {

            private String templateName;
            private List<ItemlistEntity> itemlist;

            @Override
            public String toString() {
                return "TemplateDataEntity [templateName=" + templateName
                        + ", itemlist=" + itemlist + "]";
            }

            public void setTemplateName(String templateName) {
                this.templateName = templateName;
            }

            public void setItemlist(List<ItemlistEntity> itemlist) {
                this.itemlist = itemlist;
            }

            public String getTemplateName() {
                return templateName;
            }

            /**
             * Returns the stored list itself, not a copy, so changes made by callers show up in
             * this object.
             */
            public List<ItemlistEntity> getItemlist() {
                return itemlist;
            }

            /**
             * The same rule holds one level down: every class on the path from ContentEntity to
             * the items must be Serializable.
             */
            public static class ItemlistEntity implements Serializable {

                private String text;
                private String tag;
                private String type;
                private String pattern;
                private String option;

                @Override
                public String toString() {
                    // Example: text Name, tag n, type text, pattern null and option null print as
                    // ItemlistEntity [text=Name, tag=n, type=text, pattern=null, option=null].
                    return "ItemlistEntity [text=" + text + ", tag=" + tag
                            + ", type=" + type + ", pattern=" + pattern
                            + ", option=" + option + "]";
                }

                public void setText(String text) {
                    this.text = text;
                }

                public void setTag(String tag) {
                    this.tag = tag;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public void setPattern(String pattern) {
                    this.pattern = pattern;
                }

                public void setOption(String option) {
                    this.option = option;
                }

                public String getText() {
                    return text;
                }

                public String getTag() {
                    return tag;
                }

                public String getType() {
                    return type;
                }

                public String getPattern() {
                    return pattern;
                }

                public String getOption() {
                    return option;
                }
            }
        }
    }
}
