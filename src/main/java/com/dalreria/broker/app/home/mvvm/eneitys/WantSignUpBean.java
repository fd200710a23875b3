/*
 * Holds sign-up values as public strings; even isLogin and haveLog are strings, so tests on them
 * compare text. buildingList stays null until assigned.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.List;

public class WantSignUpBean {
    public String activityTime;
    public String isLogin;
    public String haveLog;
    public String userName;
    public String activityRule;
    public String activityName;
    public String activityType;
    public String registerId;
    public String activityId;
    public String prompt;
    public String registerTel;
    public String shareBanner;
    public String realName;
    public String activityContent;
    public List<BuildingBean> buildingList;
}
