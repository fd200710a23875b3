/*
 * Personal business-card fields, plus one static shared instance reached through getInstance and
 * setInstance.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

import java.io.Serializable;

/**
 * 我的个人名片信息
 */

public class MineBean implements Serializable{

    public static MineBean mMineInfo;

    /**
     * Creates an empty MineBean on the first call, using double-checked locking. Later calls
     * return whatever setInstance last stored. After setInstance(null), the next call makes a new
     * empty instance.
     */
    public static MineBean getInstance() {
        if (mMineInfo == null) {
            synchronized (MineBean.class) {
                if (mMineInfo == null) {
                    mMineInfo = new MineBean();
                }
            }
        }
       return mMineInfo;
    }
    public static void setInstance(MineBean mineInfo) {
        mMineInfo=mineInfo;
    }

    public int isVerified;
    public int isProprietor;
    public String businessCardUrl;
    public int showNickname;
    public String userNickname;
    public String realName;
    public String userTel;

}
