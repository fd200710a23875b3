/*
 * Holds a second commission summary in which the amounts and totals are all strings, plus a list
 * of reward records.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class MyCommissionSecondBean {
    public String overReviewAmount;
    public String pendReviewAmount;
    public String pendApplicationAmount;
    public String totalAudited;
    public String totalPendingApplication;
    public String totalPendingReview;
    public List<CommissionListBean> commissionList;

    // status：1待申请、2已申请、其余已结算
    public static class CommissionListBean {
        /**
         * Starts false for each record and can be changed on the object.
         */
        public boolean isChecked=false;
        public String payTime;
        public String applyTime;
        public int levelRewardDetailId;
        public int status;
        public String levelRewardDetailCode;
        public String settleMethodName;
        public String brokerName;
        public String actualRewardAmount;
        public String brokerTel;
        public String createTime;

        /**
         * A status left unset stays 0, so it shows 已结算.
         */
        public String getStatusStr(){
            if (1==status){
                return "待申请";
            }else if (2==status){
                return "已申请";
            }else {
                return "已结算";
            }
        }
    }
}
