/*
 * Holds the openid, id and name strings returned for a binding.
 */
package com.dalreria.broker.app.mine.mvvm.eneitys;

public class WxBindBean {

    public String openid;
    public String id;
    public String name;
}
