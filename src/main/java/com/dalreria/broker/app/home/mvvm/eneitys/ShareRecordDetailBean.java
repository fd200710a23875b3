/*
 * Holds five public string values, each null until set, with no parsing of numbers or times.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class ShareRecordDetailBean {

    public String num;
    public String stopSeconds;
    public String brokerRewardActionId;
    public String participantTime;
    public String participantDate;
}
