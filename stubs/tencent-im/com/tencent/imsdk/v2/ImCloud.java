/*
 * Stand-in for the Tencent IM service itself (the cloud the IM SDK talks to; a host that is not
 * here). It keeps each account's messages, blacklist and profile, checks login signatures (an
 * HMAC-SHA256 of "sdkAppID:userID" under the IM app's secret key, the "broker.im.secret" setting,
 * which the app's server signs with too), and takes the messages other users' clients send.
 */
package com.tencent.imsdk.v2;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ImCloud {

    private static final Map<String, List<V2TIMMessage>> INBOXES = new HashMap<>();
    private static final Map<String, Set<String>> BLACKLISTS = new HashMap<>();
    private static final Map<String, V2TIMUserFullInfo> PROFILES = new HashMap<>();

    private ImCloud() {
    }

    static synchronized boolean verify(int sdkAppID, String userID, String userSig) {
        if (userID == null || userID.isEmpty() || userSig == null) {
            return false;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("broker.im.secret", "broker-im-standin")
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] sig = mac.doFinal((sdkAppID + ":" + userID).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(sig, Base64.NO_WRAP).equals(userSig);
        } catch (Exception e) {
            return false;
        }
    }

    static synchronized List<V2TIMMessage> inbox(String userID) {
        return new ArrayList<>(INBOXES.computeIfAbsent(userID, k -> new ArrayList<>()));
    }

    static synchronized Set<String> blackList(String userID) {
        return BLACKLISTS.computeIfAbsent(userID, k -> new HashSet<>());
    }

    static synchronized V2TIMUserFullInfo profile(String userID) {
        return PROFILES.computeIfAbsent(userID, k -> {
            V2TIMUserFullInfo info = new V2TIMUserFullInfo();
            info.userID = k;
            return info;
        });
    }

    /**
     * A text message from one account to another, as the sender's client sends it. The receiver's
     * blacklist refuses it (false); otherwise it is kept unread and the receiver, if logged in
     * here, is told.
     */
    public static boolean send(String from, String to, String text) {
        V2TIMMessage message = new V2TIMMessage(from, to, text);
        synchronized (ImCloud.class) {
            if (blackList(to).contains(from)) {
                return false;
            }
            INBOXES.computeIfAbsent(to, k -> new ArrayList<>()).add(message);
        }
        V2TIMManager.getInstance().deliver(message);
        return true;
    }
}
