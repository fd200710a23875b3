/*
 * Stand-in for Tencent IM's V2TIMManager (com.tencent.imsdk.v2, the IM SDK whose service is a host
 * that is not here; ImCloud plays the service). Login checks the user's signature with the
 * service; callbacks and new-message notices come on the main thread, as the SDK gives them.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {

    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_USER_SIG_INVALID = 70003;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int sdkAppID;
    private volatile String loginUser;

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        // Context and config are ignored in this stub and nothing is started; the result only
        // reflects sdkAppID > 0.
        this.sdkAppID = sdkAppID;
        return sdkAppID > 0;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppID <= 0) {
            main.post(() -> callback.onError(ERR_SDK_NOT_INITIALIZED, "sdk not initialized"));
        } else if (ImCloud.verify(sdkAppID, userID, userSig)) {
            loginUser = userID;
            main.post(callback::onSuccess);
        } else {
            main.post(() -> callback.onError(ERR_USER_SIG_INVALID, "userSig invalid"));
        }
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            main.post(callback::onSuccess);
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public int getLoginStatus() {
        // Login finishes within one call here, so V2TIM_STATUS_LOGINING is never returned, unlike
        // the SDK while a login is under way.
        return loginUser != null ? V2TIM_STATUS_LOGINED : V2TIM_STATUS_LOGOUT;
    }

    public V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        String me = loginUser;
        if (me == null) {
            main.post(() -> callback.onError(ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        V2TIMUserFullInfo profile = ImCloud.profile(me);
        // Both fields are overwritten even when info left them unset (null), unlike the SDK, which
        // changes only the fields set on info.
        profile.setNickname(info.getNickName());
        profile.setFaceUrl(info.getFaceUrl());
        main.post(callback::onSuccess);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String id : userIDList) {
            infos.add(ImCloud.profile(id));
        }
        main.post(() -> callback.onSuccess(infos));
    }

    void deliver(V2TIMMessage message) {
        if (message.userID.equals(loginUser)) {
            main.post(() -> {
                for (V2TIMAdvancedMsgListener listener : messageManager.listeners) {
                    listener.onRecvNewMessage(message);
                }
            });
        }
    }
}
