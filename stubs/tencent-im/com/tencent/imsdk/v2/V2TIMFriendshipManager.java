/*
 * Stand-in for Tencent IM's V2TIMFriendshipManager (com.tencent.imsdk.v2, the IM SDK whose service is a host that is
 * not here). The logged-in user's blacklist.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMFriendshipManager {

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<String>> callback) {
        change(userIDList, true, callback);
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<String>> callback) {
        change(userIDList, false, callback);
    }

    /** The user IDs on the logged-in user's blacklist. */
    public void getBlackList(V2TIMValueCallback<List<String>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        callback.onSuccess(new ArrayList<>(ImCloud.blackList(me)));
    }

    private static void change(List<String> userIDList, boolean add, V2TIMValueCallback<List<String>> callback) {
        String me = V2TIMManager.getInstance().getLoginUser();
        if (me == null) {
            if (callback != null) callback.onError(V2TIMManager.ERR_SDK_NOT_LOGGED_IN, "not logged in");
            return;
        }
        for (String id : userIDList) {
            if (add) ImCloud.blackList(me).add(id); else ImCloud.blackList(me).remove(id);
        }
        if (callback != null) callback.onSuccess(userIDList);
    }
}
