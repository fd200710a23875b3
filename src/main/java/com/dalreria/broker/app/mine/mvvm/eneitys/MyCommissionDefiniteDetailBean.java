/*
 * Holds one commission's detail. The fields above the status line are private and reached through
 * getters and setters. The fields from status down are public and read directly. getTextStatus
 * turns a status code into its label.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class MyCommissionDefiniteDetailBean {

    /**
     * Each getter and setter below only reads or writes one of these private fields, with no check
     * or conversion.
     */
    private String commissionNum;
    private String recordChannel;
    private String buildingProjectName;
    private String projectInfoName;
    private String brokerageAmount;
    private String reviewTime;
    private String settleMethod;
    /**
     * Public beside the private settleMethod, which has its own getter and setter; the two are
     * separate fields.
     */
    public String settleMethodName;
    private String agentName;
    private String orderInfoCode;

    /**
     * Kept as a String code; pass it to getTextStatus to get its label.
     */
    public String status;
    public String payTime;
    public String bankCardHolder;
    public String bankCardNum;
    public String bankBranch;
    public String houseNumber;
    public String orderInfoId;
    public String applyTime;

    /**
     * Reads only its argument, not this object's status field, so callers write
     * getTextStatus(bean.status). "1" gives 待申请, "2" gives 已申请, and anything else, null included,
     * gives 已结算, since "1".equals(null) is false.
     */
    public String getTextStatus(String status) {
        if ("1".equals(status)) {
            return "待申请";
        } else if ("2".equals(status)) {
            return "已申请";
        } else {
            return "已结算";
        }
    }

    private String textStatus;


    public String getAgentName() {
        return agentName;
    }

    public String getBrokerageAmount() {
        return brokerageAmount;
    }

    public String getBuildingProjectName() {
        return buildingProjectName;
    }

    public String getCommissionNum() {
        return commissionNum;
    }


    public String getOrderInfoCode() {
        return orderInfoCode;
    }


    public String getProjectInfoName() {
        return projectInfoName;
    }

    public String getRecordChannel() {
        return recordChannel;
    }

    public String getReviewTime() {
        return reviewTime;
    }

    public String getSettleMethod() {
        return settleMethod;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setBrokerageAmount(String brokerageAmount) {
        this.brokerageAmount = brokerageAmount;
    }

    public void setBuildingProjectName(String buildingProjectName) {
        this.buildingProjectName = buildingProjectName;
    }

    public void setCommissionNum(String commissionNum) {
        this.commissionNum = commissionNum;
    }


    public void setOrderInfoCode(String orderInfoCode) {
        this.orderInfoCode = orderInfoCode;
    }


    public void setProjectInfoName(String projectInfoName) {
        this.projectInfoName = projectInfoName;
    }

    public void setRecordChannel(String recordChannel) {
        this.recordChannel = recordChannel;
    }

    public void setReviewTime(String reviewTime) {
        this.reviewTime = reviewTime;
    }

    public void setSettleMethod(String settleMethod) {
        this.settleMethod = settleMethod;
    }
}
