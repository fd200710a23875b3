/*
 * Collects server endpoint paths as string constants; entries differ in whether they start with a
 * slash.
 */
package com.dalreria.broker.app.common.mvvm.api;

/** api接口地址 */
public interface ApiURL {

    /**
     * Unlike the others, this path also ends with a slash.
     */
    String system = "/platform/system/";
    String getverificationcode = "platform/getverificationcode";
    /**
     * 用户绑定微信
     */
    String phonebind = "platform/phonebind";

    /**
     * wx授权登录
     */
    String loginbywx = "platform/loginbywx";

    /**
     * 用户登录
     */
    String loginbyphone = "platform/loginbyphone";

    /**
     * 忘记密码
     */
    String updatepwdbycode = "platform/updatepwdbycode";

    /**
     * 账号登录
     */
    String loginbyaccount = "/platform/loginbyaccount";

    /**
     * 获取未读消息条数
     */
    String getUnreadMsgCount = "/adviser/getunreadmsgcount";
}
