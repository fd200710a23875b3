/*
 * Holds one browse record with the viewer's details, and isVideo reports a video browse whenever
 * brokerCircleVideoId is positive.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

/**
 * 说明: 查看更多
 */
public class SeePeopleBean {

    public String browseBrokerUserId;
    public String browseTime;
    public String headUrl;
    public String name;
    public String homepageOrVideo; //1-首页浏览，2-视频浏览
    public int brokerCircleVideoId;
    public String tencentImAccount;

    public String userTarget ="";

    public boolean isVideo() {
        return brokerCircleVideoId > 0;
    }
}
