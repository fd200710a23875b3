/*
 * Holds a user's account, contact and binding flags, and is Serializable so the object can be
 * passed whole. Several strings default to "" while name, clientId, headUrl, imPort and imUrl stay
 * null until set.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

import java.io.Serializable;

/**
 * Description: 个人信息Bean
 */

public class UserInfo implements Serializable {

    /**
     * isVerified : 0未认证，1已认证(普通不用管)
     * isProprietor : true未认证业主，false已认证业主(初级)
     */

    public Integer id;
    public String name;
    public String clientId;
    public String phone = "";
    public String headUrl;
    public String openid = "";
    public String nickname = "";
    public String weChatNickname = "";
    public String token = "";
    public String imPort;
    public String imUrl;
    public boolean isVerified;
    public boolean isProprietor; //超签，付款，实勘,认购的时候用到
    public boolean isBindPhone;  //是否绑定手机号
    public boolean bindStatus;  //是否绑定手机号
}
