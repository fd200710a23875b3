/*
 * Pairs one date string with the list of SmallChangeDetailBean records that fall under it.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.util.List;

public class SmallChangeDayBean {

    /**
     * date : 2018-12-12
     * records : [{"createDateShow":"01:48","rewardAmount":"100.00","activityType":"4","processActivityName":"租房自动审核"},{"createDateShow":"01:16","rewardAmount":"100.00","activityType":"4","processActivityName":"租房自动审核"}]
     */

    public String date;
    public List<SmallChangeDetailBean> records;
}
