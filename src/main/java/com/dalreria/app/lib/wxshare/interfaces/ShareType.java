package com.dalreria.app.lib.wxshare.interfaces;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * Where a WeChat share goes: a chat (friend) or Moments (timeline).
 */
public enum ShareType {
    WXSceneSession(SendMessageToWX.Req.WXSceneSession),
    WXSceneTimeline(SendMessageToWX.Req.WXSceneTimeline);

    /** The scene value of SendMessageToWX.Req. */
    public final int scene;

    ShareType(int scene) {
        this.scene = scene;
    }
}
