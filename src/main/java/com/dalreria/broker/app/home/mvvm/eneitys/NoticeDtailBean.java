/*
 * One notice entry. contentType is an int while adviceType is a string, so the two type codes are
 * compared in different ways.
 */
package com.dalreria.broker.app.home.mvvm.eneitys;

public class NoticeDtailBean {


    /**
     * adviceId : 13
     * adviceTitle : 测试标题
     * adviceTime : 2020/12/11
     * adviceContent : 测试内容
     * adviceType : 1
     */

    public String adviceId;
    public String adviceTitle;
    public String adviceTime;
    public String adviceContent;
    public int contentType;
    public String contentLink;
    public String projectName;
    public String adviceType;
}
