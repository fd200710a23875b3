/*
 * Stand-in for Tencent IM's V2TIMAdvancedMsgListener (com.tencent.imsdk.v2, the IM SDK whose service is a host that is
 * not here). Told of each message that arrives for the logged-in user.
 */
package com.tencent.imsdk.v2;

public abstract class V2TIMAdvancedMsgListener {
    public void onRecvNewMessage(V2TIMMessage msg) {
    }
}
