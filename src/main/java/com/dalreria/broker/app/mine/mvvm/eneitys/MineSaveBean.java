/*
 * Keeps one shared copy of the signed-in user's profile data in a static field. setInstance fills
 * it from a HomeMineBean, getInstance reads it, and isSelf compares a value against the current
 * user.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import android.text.TextUtils;

import com.dalreria.broker.app.base.user.UserManager;

import java.io.Serializable;

public class MineSaveBean implements Serializable {

    public HomeMineBean mMineBean;

    public static MineSaveBean mMineInfo;
    public String userTel;
    public String brokerUserId;
    public String invitationGuide;
    public String giftH5URL = "";
    public String realName;
    private boolean isVerified;

    /**
     * Creates the shared object on the first call, with the null check repeated inside the class
     * lock, so only one object is made at a time. Later calls return the same object until
     * setInstance replaces it.
     */
    public static MineSaveBean getInstance() {
        if (null == mMineInfo) {
            synchronized (MineSaveBean.class) {
                if (null == mMineInfo) {
                    mMineInfo = new MineSaveBean();
                }
            }
        }
        return mMineInfo;

    }
    /**
     * A null or empty argument counts as the current user. Any other value must equal the text
     * form of UserManager's user id.
     */
    public static boolean isSelf(String phone){
        if (TextUtils.isEmpty(phone)){
            return true;
        }
       return TextUtils.equals(phone,String.valueOf(UserManager.getInstance().getUserInfo().id));
    }


    /**
     * Builds a new object on every call, so a reference taken from an earlier getInstance still
     * holds the old data. mHomeBean and its personalHomepage must not be null.
     */
    public static void setInstance(HomeMineBean mHomeBean) {
        mMineInfo = null;
        getInstance();
       mMineInfo.userTel=mHomeBean.personalHomepage.userTel;
        mMineInfo.brokerUserId=mHomeBean.personalHomepage.brokerUserId;
        mMineInfo.invitationGuide=mHomeBean.invitationGuide;
        mMineInfo.giftH5URL=mHomeBean.giftH5URL;
        mMineInfo.realName=mHomeBean.realName;
        mMineInfo.isVerified=mHomeBean.getIsVerified();
        mMineInfo.mMineBean=mHomeBean;
    }
}
