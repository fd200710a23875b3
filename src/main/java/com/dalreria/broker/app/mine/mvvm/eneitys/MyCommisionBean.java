/*
 * Holds the commission summary: three amount strings, three int totals, the list of commission
 * records and the commission type descriptions.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class MyCommisionBean {
    public String overReviewAmount;
    public String pendReviewAmount;
    public String pendApplicationAmount;
    public List<CommissionListBean> commissionList;

    public List<CommissionTypesBean> commissionTypes;

    public int totalPendingReview;
    public int totalPendingApplication;
    public int totalAudited;

    // 0,已结算，1待申请，2已申请
    public static class CommissionListBean {

        public int commissionType;
        public String commissionNum;
        public String commissionName;
        public String channelType;
        public String projectInfoName;
        public String brokerageAmount;
        public String auditTime;
        public String reviewTime;
        public String settleMethodName;
        public String agentName;
        public String createTime;
        public Object orderInfoCode;
        public String customName;
        public String customTel;
        /**
         * Private, with a setter but no int getter; getStatus returns only its display text.
         */
        private int status;

        /**
         * Gives a label, not the number: 1 gives 待申请, 2 gives 已申请, and any other value gives 已结算,
         * including an unset status, which stays 0.
         */
        public String getStatus() {
            if (status == 1) {
                return "待申请";
            } else if (status == 2) {
                return "已申请";
            } else {
                return "已结算";
            }
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * The type code is a String here but an int in CommissionListBean.commissionType.
     */
    public static class CommissionTypesBean {
        public String commissionType;
        public String description;
    }
}
