/*
 * Holds three public strings; isShowWindow is text, not a boolean flag.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

/**
 * 是否需要展示报备弹框
 */

public class ActivityShowWindowBean {

    public String cityName;

    public String activityType;

    public String isShowWindow;

}
