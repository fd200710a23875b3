package com.dalreria.broker.app.mine.mvvm.eneitys;

/**
 * Unread counters stored as plain ints, so each reads 0 unless set.
 */
public class MsgCountBean {

    //系统通知
    public int adviceCount;

    //总未读数
    public int totalCount;

    //单页
    public int singlePageCount;
    //未读@我的条数
    public int remindCount;

    //IM消息
    public int imMsgCount;
    //潜客消息
    public int totalMsgCount;
    //资讯消息
    public int adviceMsgCount;

}
