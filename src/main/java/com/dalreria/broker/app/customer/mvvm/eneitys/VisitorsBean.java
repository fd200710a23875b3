/*
 * Visitor list response with a count and per-visitor records, plus inherited pool counts.
 */
package com.dalreria.broker.app.customer.mvvm.eneitys;

import java.util.List;

public class VisitorsBean extends NewCustomerBean {


    public Integer count;
    public List<MemberRecords> memberRecords;

    public static class MemberRecords {
        public Integer canAddToCustomerPool;//1可以新增 0不可以
        public Integer visitNum;
        public String lastVisitTime;
        public String visitorTel;
        public String openId;
        public String buildingName;
        public Integer buildingProjectId;
        public String wxName;
        public Integer visitTime;
        public String wxHeadUrl;
        public String title;

        /**
         * Primitive int, so a missing sex becomes 0 rather than null, unlike the boxed fields
         * above.
         */
        public int sex;
    }
}
