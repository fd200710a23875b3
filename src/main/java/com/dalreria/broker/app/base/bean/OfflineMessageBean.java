package com.dalreria.broker.app.base.bean;

/**
 * The IM message an offline push notification carries (OfflineMessageContainerBean.entity): who
 * sent it, so that opening the notification leads into that chat.
 */
public class OfflineMessageBean {
    /** The sender's IM account. */
    public String sender;
    /** The sender's name. */
    public String nickname;
}
