/*
 * Turns a share result sent from page JavaScript into a share bean and broadcasts it on the event
 * bus for subscribers.
 */
package com.dalreria.broker.app.base.web;

import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ShareWxBean;

import org.wcy.android.utils.RxDataTool;

/**
 * h5分享完后，回调信息处理
 */
public class WebShareCallByAndroid {

    /**
     * 回调h5分享业务使用
     */
    @JavascriptInterface
    public void ryShare(String extraInfo) {
        // Text that RxDataTool.isNullString rejects is dropped, so no event is posted.
        if (!RxDataTool.isNullString(extraInfo)) {
            ShareWxBean shareWxBean = JSON.parseObject(extraInfo, ShareWxBean.class);
            LiveEventBus.get("revertRyShare").post(shareWxBean);
        }
    }
}
