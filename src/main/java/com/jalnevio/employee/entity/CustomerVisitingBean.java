/*
 * Serializable envelope whose content is a list of ContentEntity return-visit records, exposed as
 * public string fields. Beyond toString, ContentEntity offers reveseTo, which copies the fields
 * the two classes share into a new CustomerReturnEntity.ContentEntity. That turns these records
 * into the type mapped to the CustomerReturnEntity table.
 */
package com.jalnevio.employee.entity;

import java.io.Serializable;
import java.util.List;

public class CustomerVisitingBean implements Serializable {

    public String version;
    public String resultCode;
    public String reason;
    public List<ContentEntity> content;

    @Override
    public String toString() {
        return "CustomerVisitingBean [version=" + version + ", resultCode="
                + resultCode + ", reason=" + reason + ", content=" + content
                + "]";
    }

    public static class ContentEntity implements Serializable {

        public String memberName;
        public String memberMobile;
        public String returnVisitCode;
        public String predictVisitDate;
        public String predictVisitContent;
        public String predictVisitEmploy;
        public String isVisit;
        public String realVisitDate;
        public String realVisitContent;
        public String realVisitEmploy;

        public String deleteState;//是否删除
        public String visitEmployCode;//预计回访的员工code
        public String realVisitEmployCode;//实际回访的员工code

        @Override
        public String toString() {
            // deleteState is not printed, while visitEmployCode and realVisitEmployCode are.
            return "ContentEntity [memberName=" + memberName
                    + ", memberMobile=" + memberMobile + ", returnVisitCode="
                    + returnVisitCode + ", predictVisitDate="
                    + predictVisitDate + ", predictVisitContent="
                    + predictVisitContent + ", predictVisitEmploy="
                    + predictVisitEmploy + ", isVisit=" + isVisit
                    + ", realVisitDate=" + realVisitDate
                    + ", realVisitContent=" + realVisitContent
                    + ", realVisitEmploy=" + realVisitEmploy
                    + ", visitEmployCode=" + visitEmployCode
                    + ", realVisitEmployCode=" + realVisitEmployCode + "]";
        }

        /**
         * Passes the ten shared fields in constructor order and empty strings for addDate and sex,
         * which this class lacks. deleteState, visitEmployCode and realVisitEmployCode are
         * dropped. Each call returns a new object that refers to the same String instances.
         */
        public CustomerReturnEntity.ContentEntity reveseTo() {
            return new CustomerReturnEntity.ContentEntity("", memberName,
                    memberMobile, returnVisitCode, predictVisitDate,
                    predictVisitContent, predictVisitEmploy, isVisit,
                    realVisitDate, realVisitContent, realVisitEmploy, "");
        }
    }
}
