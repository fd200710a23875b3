package com.dalreria.broker.app.home.mvvm.eneitys;

public class ShareRecordBean {

    /**
     * Counts and money are kept as String. Parse them before summing or comparing.
     */
    public String title;
    public String shareFrequency;
    public String visitorNum;
    public String recentSharingTime;
    public String totalAwardMoney;
    public String processArticleId;
}
