/*
 * Process-wide holder for one OfflineMessageBean, so one part of the app can store an offline
 * message and another can read it later.
 */
package com.dalreria.broker.app.base.bean;

/**
 * 离线消息存储
 */
public class OfflinePushStorage {
    private OfflineMessageBean offlineMessageBean;

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches Inner.
     */
    private static class Inner {
        private static OfflinePushStorage INSTANCE = new OfflinePushStorage();

    }

    public static OfflinePushStorage getInstance() {
        return OfflinePushStorage.Inner.INSTANCE;
    }


    public OfflineMessageBean getOfflineMessageBean() {
        return offlineMessageBean;
    }

    public void setOfflineMessageBean(OfflineMessageBean offlineMessageBean) {
        this.offlineMessageBean = offlineMessageBean;
    }

    private OfflinePushStorage() {


    }

}
