/*
 * Stand-in for Tencent IM's V2TIMConversationManager (com.tencent.imsdk.v2, the IM SDK whose service is a host that is
 * not here). Counts the logged-in user's unread messages.
 */
package com.tencent.imsdk.v2;

public class V2TIMConversationManager {

    public void getTotalUnreadMessageCount(V2TIMValueCallback<Long> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        long unread = 0;
        for (V2TIMMessage message : ImCloud.inbox(me)) {
            if (!message.read) {
                unread++;
            }
        }
        callback.onSuccess(unread);
    }
}
