/*
 * Nested holder for one response: version, resultCode and reason at the top, plus a ContentBean
 * whose fields split the payload into sections. Each section class pairs a boolean isChange with
 * its data. That data is either a list of element types defined in other entity classes
 * (CustomerTemplateEntity.ContentEntity, CustomerFollowUpEntity.ContentEntity.MemberListEntity and
 * others) or a small nested object of strings. There are no methods, so code reads and fills the
 * public fields directly, and any section or list is null if nothing set it.
 */
package com.jalnevio.employee.entity;

import java.util.List;

public class ConfigurationDataEntity {

    public String version;
    public String resultCode;
    public String reason;
    public ContentBean content;

    public static class ContentBean {

        public ArchiverTemplateResultBean archiverTemplateResult;
        public EmployeeResultBean employeeResult;
        public MemberResultBean memberResult;
        public MobilePurviewResultBean mobilePurviewResult;
        public ShopContactResutlBean shopContactResutl;
        public LoginEmployeeResultBean loginEmployeeResult;
        /**
         * A long, not an int, so values above 2,147,483,647 still fit; it reads 0 when nothing set
         * it.
         */
        public long lastModifieTicket;

        public WorkHandleResultBean workHandleResult;

        public static class ArchiverTemplateResultBean {

            /**
             * A primitive boolean in every section, so an unset flag reads false and is never
             * null.
             */
            public boolean isChange;
            public List<CustomerTemplateEntity.ContentEntity> archiverTemplateList;

        }

        public static class EmployeeResultBean {

            public boolean isChange;
            public List<EmployeeAllBean.ContentEntity.EmployelistEntity> employeList;

        }

        public static class MemberResultBean {

            public boolean isChange;
            public List<CustomerFollowUpEntity.ContentEntity.MemberListEntity> memberList;

        }

        public static class MobilePurviewResultBean {

            public boolean isChange;
            public List<PermissionEntity.ContentBean.PurviewcontentBean> mobilePurviewList;

        }

        public static class ShopContactResutlBean {

            public boolean isChange;
            public ShopContactBean shopContact;

            public static class ShopContactBean {

                public String mobile;
                public String address;

            }
        }

        public static class LoginEmployeeResultBean {

            public boolean isChange;
            public LoginEmployeeBean loginEmployee;

            public static class LoginEmployeeBean {

                public String shopName;
                public String employeeCode;
                public String employeeName;

            }
        }

        public static class WorkHandleResultBean {

            public boolean isChange;
            public List<HandleResultEntity.ContentBean> workResult;

        }
    }
}
