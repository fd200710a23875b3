/*
 * Holds the openid and nickname strings together as one basic-info record.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class WxbasicinfoBean {

    public String openid;
    public String nickname;
}
