/*
 * Holds one amount record; isWithdraw is true whenever extractStatusInt is non-null and non-empty,
 * and it never looks at activityType or extractStatus.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

public class SmallChangeDetailBean {
    /**
     * createDateShow : 10:12
     * rewardAmount : 10.00
     * activityType : 1
     * processActivityName : 房源报备
     */

    public String extractStatus;
    public String completeTime;
    public String processActivityName;
    public String createDateShow;
    public String rewardAmount;
    public String activityType;//1房源报备2带看模板认证3客源报备4新房推荐奖励-客源报备通过5新房推荐取消审核6租房出租多次奖励7提现
    public String extractRemark;

    public String extractStatusInt;

    public boolean isWithdraw() {
        return !TextUtils.isEmpty(extractStatusInt);
    }
}
