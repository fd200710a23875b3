package com.dalreria.broker.app.base.interfaces;

/**
 * 帮助类
 */
public interface CommParam {
    //是否有微信
    boolean isWeiXin = true;
}
