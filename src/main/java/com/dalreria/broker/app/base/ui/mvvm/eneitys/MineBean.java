package com.dalreria.broker.app.base.ui.mvvm.eneitys;

import java.io.Serializable;

/**
 * The broker's own card (user/getuserhomepageinfo), kept as one shared instance for the screens
 * that read it later.
 */
public class MineBean implements Serializable {
    private static MineBean instance;

    public static synchronized MineBean getInstance() {
        if (instance == null) {
            instance = new MineBean();
        }
        return instance;
    }

    public static synchronized void setInstance(MineBean mineBean) {
        instance = mineBean;
    }

    public String businessCardUrl;
    /** Set when something the card shows changed, so the screens showing it load it again. */
    public boolean isNeedRefresh;
    public int isProprietor;
}
