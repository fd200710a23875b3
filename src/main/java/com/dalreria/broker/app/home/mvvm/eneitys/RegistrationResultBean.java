/*
 * Keeps five result values as public strings, so amounts and times arrive unparsed and may be
 * null.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/****
 * @project 注册成功数据
 */
public class RegistrationResultBean {


    public String isActivityFinish;
    public String dealRewardAmount;
    public String rewardActionId;
    public String dealTime;
    public String shareInfoEntity;
}
