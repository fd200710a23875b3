/*
 * Wraps one broker profile object holding id, name, phone, image and account Strings.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class BrokerUserInfoBean {


    /**
     * Null until assigned, so reaching its fields needs a null check.
     */
    public BrokerUserBean brokerUserInfo;

    public static class BrokerUserBean {

        public String id;
        public String name;
        public String phone;
        public String personalImage;
        public String wechatAccount;
    }
}
