/*
 * Serializable data holder for one hot-event list entry: activity name, planned and actual start,
 * expiry, cover and banner images, join link, reward and bonus text, participant counts and the
 * linked project name. Fields are public and mutable, and all but two are strings.
 */
package com.dalreria.broker.app.base.bean;

import java.io.Serializable;

public class HotEventsListBean implements Serializable {

    /**
     * 活动名称
     */
    public String activityName;

    public String planStartTime;
    /**
     * 开始时间
     */
    public String startTime;

    /**
     * Boxed Long, so it is null when no timestamp is supplied.
     */
    public Long startTimeStamp;

    public String activityExpirationTime;
    /**
     * 活动的封面缩略图
     */
    public String activityCoverUrl;
    /**
     * 活动横幅
     */
    public String linkPicUrl;
    /**
     * 立即参与
     */
    public String getInvolvedNowURL;
    /**
     * 70元红包 100元现金 100次抽金蛋
     */
    public String totalRewardAmount;
    /**
     * 活动aid
     */
    public String processActivityId;

    public String createTime;

    public String virtualActivityNum;

    public String projectShareActivityId;

    /**
     * 20万
     */
    public String totalBonus;

    public String participantNum;

    public String actualActivityStatus;

    public String activityType;

    public String buildingProjectName;

    public int processActivityType;
}
