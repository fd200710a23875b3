/*
 * Holds one entry as public strings plus an int browseSex, and a data list of the same type.
 * Because data starts as an empty ArrayList, it is never null unless reassigned.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

public class ShareRecordMoreBean {

    public String browseFrequency;
    public String browseHeadUrl;
    public String browseAwardMoney;
    public String reason;
    public String browseNickname;
    public String isFission;
    public String openid;
    public String isRecommend;
    public String browseDuration;
    public String showReason;
    public String browseTel;
    /**
     * A plain int, so it reads 0 when never set.
     */
    public int browseSex;
    /** One page of visitors: the answer carries them under "data". */
    public List<ShareRecordMoreBean> data = new ArrayList<>();
}
