/*
 * Same envelope shape as ConfigurationDataEntity, with a ContentBean carrying three
 * flag-plus-payload sections and a long lastModifieTicket. BussinessDateBean holds a start and an
 * end index as strings, UnitResultBean a list of ProjectEntity.PorjectContentBean, and
 * MemberTypeResultBean a list of code, name and typeCode entries. Every member is a public field
 * that code reads and sets directly.
 */
package com.jalnevio.employee.entity;

import java.util.List;

public class ConfigurationInnerDataEntity {

    public String version;
    public String resultCode;
    public String reason;
    public ContentBean content;

    public static class ContentBean {

        public BussinessDateResultBean bussinessDateResult;
        public UnitResultBean unitResult;
        public MemberTypeResultBean memberTypeResult;
        public long lastModifieTicket;

        public static class BussinessDateResultBean {

            public boolean isChange;
            public BussinessDateBean bussinessDate;

            public static class BussinessDateBean {

                /**
                 * Both indexes are strings, so any numeric use needs parsing by the caller.
                 */
                public String startTimeIndex;
                public String endTimeIndex;

            }
        }

        public static class UnitResultBean {

            public boolean isChange;
            public List<ProjectEntity.PorjectContentBean> unitList;

        }

        public static class MemberTypeResultBean {

            public boolean isChange;
            public List<MemberTypeListBean> memberTypeList;

            public static class MemberTypeListBean {

                public String code;
                public String name;
                public String typeCode;

                @Override
                public String toString() {
                    // Example: code A, name B and typeCode null print as {code=A, name=B,
                    // typeCode=null}.
                    return "{" +
                            "code=" + code +
                            ", name=" + name +
                            ", typeCode=" + typeCode +
                            '}';
                }
            }
        }
    }
}
