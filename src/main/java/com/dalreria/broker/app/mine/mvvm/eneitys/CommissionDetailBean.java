/*
 * Holds one commission record's details: codes, amounts kept as text, names, bank fields and time
 * strings.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class CommissionDetailBean {


    public String levelRewardDetailCode;
    /**
     * status and recordType are Integer, so they can be null as well as hold a number.
     */
    public Integer status;
    /**
     * Amounts are Strings; any sum or comparison needs parsing first.
     */
    public String actualRewardAmount;
    public String ruleName;
    public String createTime;
    public String brokerName;
    public String brokerTel;
    public String buildingProjectName;
    public String bankName;
    public String bankCardHolder;
    public String bankAccountNum;
    /**
     * createTime, applyTime and payTime are plain Strings with no parsing or ordering check.
     */
    public String applyTime;
    public String payTime;
    public Integer recordType;
    public String recordChannel;
    public String settleMethodName;
    public String brokerageAmount;
}
