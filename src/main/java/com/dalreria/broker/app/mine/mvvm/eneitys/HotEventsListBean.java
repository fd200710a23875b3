/*
 * Holds one hot-event list item: ids, names, amounts, counts, times and image and link URLs,
 * mostly as strings. It is Serializable, so it can be stored or passed as a whole object.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.io.Serializable;

public class HotEventsListBean implements Serializable{

    public String projectShareActivityId;
    public String processActivityId;
    public String buildingProjectName;
    public String activityName;
    public String activityType;
    public String activityExpirationTime;
    public String totalRewardAmount;
    public String participantNum;
    public String totalBonus;
    public String createTime;
    /**
     * Starts as "3" when no value is set; HotEventsType.getType("3") gives THREETYPE.
     */
    public String actualActivityStatus = "3";
    public String virtualActivityNum;
    public String activityCoverUrl;
    public String planStartTime;
    public String startTime;
    /**
     * A Long, so it is null when unset, unlike the int processActivityType, which defaults to 0.
     */
    public Long startTimeStamp;
    public int processActivityType;
    public String getInvolvedNowURL;
    public String linkPicUrl;


}
