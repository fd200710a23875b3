package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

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
    /** One page of records: the list answer carries them under "data". */
    public List<ShareRecordBean> data = new ArrayList<>();
}
