/*
 * Holds the profile page's user data: names, phone, partner and origin fields, a commission
 * object, roles and a video list. The Wx-binding, proprietor and verified values are stored as
 * strings, and their getters turn them into booleans by comparing against "1". The nickname getter
 * returns "" for missing values.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import java.util.List;

public class HomeMineBean {


    /**
     * giftH5URL and name start as "" rather than null, unless they are overwritten later.
     */
    public String giftH5URL = "";
    private String isBindingWx;

    private String userNickname;
    public String partnerName;
    /**
     * Primitive int, so it defaults to 0.
     */
    public int showNickname;
    private String isVerified;
    public String invitationGuide;
    public String realName;
    public String userTel;
    /**
     * This field is public, so it can be assigned directly; getIsProprietor reads it.
     */
    public String isProprietor;
    public String name = "";
    public PersonalBean personalHomepage;
    public int registerOriginId;
    public String registerOriginName;
    public String headUrl;

    public String proprietorBuildingProjectName;
    public String partnerId;
    public String channelBrokerCompanyName;
    public String empDeptName;
    public CommissionBean myCommission;
    public List<Integer> roleList;

    // 圈子的短视频
    public List<WorkBean> brokerCircleVideoList;

    /**
     * Returns true only for exactly "1"; null, "0" or "true" all give false.
     */
    public Boolean getIsBindingWx() {
        return TextUtils.equals("1", isBindingWx);
    }

    //是否是业主 1：是，0：不是
    public boolean getIsProprietor() {
        // TextUtils.equals returns false for null, so a missing value reads as not a proprietor.
        return TextUtils.equals("1", isProprietor);
    }

    //是否实名认证 1：是，0：不是
    public Boolean getIsVerified() {
        // Gives the same result for null and for "0": both return false.
        return TextUtils.equals("1", isVerified);

    }


    public void setIsBindingWx(String isBindingWx) {
        this.isBindingWx = isBindingWx;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    /**
     * Maps both null and "" to "", so callers never get null from this getter.
     */
    public String getUserNickname() {
        if (TextUtils.isEmpty(userNickname)) {
            return "";
        }
        return userNickname;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }
}
