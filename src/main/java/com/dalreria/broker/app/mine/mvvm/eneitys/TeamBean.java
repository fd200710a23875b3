/*
 * Holds totals for one team broker plus contact fields, all kept as strings exactly as received,
 * including the amounts, so callers must parse them before doing any arithmetic.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class TeamBean {

    /**
     * totalReportingNum : 1
     * totalDealNum : 0
     * totalActualRewardAmount : 200.00
     * brokerUserId : 100
     * firstLoginTime : 2020-03-03 14:20:51
     * totalVisitNum : 0
     * totalDealMoney : 0.00
     * brokerName : null
     * recordChannels :
     */

    public String totalReportingNum;
    public String totalDealNum;
    public String brokerTel;
    public String totalActualRewardAmount;
    public String remark;
    public String brokerUserId;
    public String firstLoginTime;
    public String totalVisitNum;
    public String brokerHeadUrl;
    public String totalDealMoney;
    public String brokerName;
    public String recordChannels;
}
