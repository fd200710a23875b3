/*
 * One hot-activity list item. It implements Serializable, and every field is a String, Long or
 * int. Amounts and times are strings. Only startTimeStamp, a nullable Long, and
 * processActivityType, an int that is 0 when unset, are numeric.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.io.Serializable;

/**
 * 热门活动的实体类
 */

public class HotEventsListBean implements Serializable {

    public String buildingProjectName;
    public String startTime;
    public String participantNum;
    public String processActivityId;
    public String totalBonus;
    public String activityName;
    public String planStartTime;
    public String linkPicUrl;
    public String totalRewardAmount;
    public String activityExpirationTime;
    public String getInvolvedNowURL;
    public String activityCoverUrl;
    public String activityType;
    public String actualActivityStatus;
    public Long startTimeStamp;
    public String projectShareActivityId; //分享活动ID
    public String createTime;
    public String virtualActivityNum; //虚拟分享数量
    public int processActivityType;
}
