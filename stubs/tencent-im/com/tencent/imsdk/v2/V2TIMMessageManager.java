/*
 * Stand-in for Tencent IM's V2TIMMessageManager (com.tencent.imsdk.v2, the IM SDK whose service is a host that is
 * not here). Message listeners and read marks of the logged-in user.
 */
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class V2TIMMessageManager {
    final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Marks the messages userID sent to the logged-in user as read. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (V2TIMMessage message : ImCloud.inbox(me)) {
            if (message.sender.equals(userID)) {
                message.read = true;
            }
        }
        callback.onSuccess();
    }
}
