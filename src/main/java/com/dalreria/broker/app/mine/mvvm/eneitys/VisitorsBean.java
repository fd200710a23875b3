/*
 * Adds a visitor count and a list of visitor records to the fields inherited from NewCustomerBean.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

/**
 * 报备待处理
 */

public class VisitorsBean extends NewCustomerBean {
    public Integer count;
    public List<MemberRecords> memberRecords;

    public static class MemberRecords {
        public String wxHeadUrl;
        public String wxName;
        public String visitorTel;
        public String openId;
        public Integer canAddToCustomerPool; //null

        public String lastVisitTime;
        public String title; //null
        public Integer visitTime;
        public Integer visitNum; //null
        /**
         * sex is a primitive int that defaults to 0, unlike the boxed Integer fields around it,
         * which can be null when not set.
         */
        public int sex;
        public Integer buildingProjectId;  //null
        public String buildingName; //null

    }
}
