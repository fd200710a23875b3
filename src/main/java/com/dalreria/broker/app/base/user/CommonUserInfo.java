/*
 * Serializable holder for the signed-in user's profile, token, IM account, WeChat identity and
 * push id. Callers read and write its public fields directly. The UserManager in this package
 * keeps one instance, persists it through PreferenceUtils, and calls clear() on logout before
 * saving it again.
 */
package com.dalreria.broker.app.base.user;

import java.io.Serializable;

public class CommonUserInfo implements Serializable {

    public boolean isExistsBasicInfo;//是否有基本信息

    /**
     * token
     */
    public String token = "";
    /**
     * 手机号
     */
    public String phone = "";

    public boolean isBindPhone;

    /**
     * 用户id
     */
    public int id;
    /**
     * 用户姓名
     */
    public String name;
    public String headUrl;
    /**
     * 是否绑定手机号[bindStatus]
     * 总代理是没有手机号的
     */
    public boolean bindStatus;

    /**
     * 实名认证状态
     */
    public boolean isVerified;
    public boolean isProprietor;

    public String nickname = "";
    public int showNickname;

    /**
     * 腾讯im
     */
    public String tencentImAccount;
    public String userSig;

    /**
     * 微信用户openid
     */
    public String openid;
    /**
     * 微信用户昵称
     */
    public  String weChatNickname;

    /**
     *   推送关联id
     */
    public  String clientId;

    /**
     * Resets strings to empty, id to 0 and flags to false, while phone, isBindPhone, showNickname,
     * openid, weChatNickname and clientId keep their values. Because id becomes 0,
     * UserManager.getToken then returns empty, so the user reads as logged out.
     */
    public void clear() {
        token = "";
        id = 0;
        name = "";
        headUrl = "";
        bindStatus = false;
        isVerified = false;
        isProprietor = false;
        tencentImAccount = "";
        userSig = "";
        nickname = "";
        isExistsBasicInfo = false;
    }

    @Override
    public String toString() {
        return "CommonUserInfo{" +
                "token='" + token + '\'' +
                ", phone='" + phone + '\'' +
                ", isBindPhone=" + isBindPhone +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", bindStatus=" + bindStatus +
                ", isVerified=" + isVerified +
                ", isProprietor=" + isProprietor +
                ", nickname='" + nickname + '\'' +
                ", showNickname=" + showNickname +
                ", tencentImAccount='" + tencentImAccount + '\'' +
                ", userSig='" + userSig + '\'' +
                ", openid='" + openid + '\'' +
                ", weChatNickname='" + weChatNickname + '\'' +
                ", clientId='" + clientId + '\'' +
                '}';
    }
}
