/*
 * Bundles account, WeChat binding and messaging fields on top of inherited SettingInfo data as a
 * Serializable bean.
 */
package com.dalreria.broker.app.common.mvvm.eneitys;

import com.dalreria.broker.app.base.user.SettingInfo;

import java.io.Serializable;

public class SystemInfoBean extends SettingInfo implements Serializable {


    /**
     * phone and nickname start as empty strings; the other String fields start as null.
     */
    public String phone = "";

    public int id;
    public String name;
    public String nickname = "";
    public boolean isProprietor;
    public String openid;
    public boolean isVerified;
    public boolean bindStatus;
    public String tencentImAccount;
    public String userSig;
    public String headUrl;
    public String weChatNickname;
    public String clientId;
}
