/*
 * Stand-in of the broker platform's server: the IM login signature it hands out with the user info
 * (CommonUserInfo.userSig), signed as the IM service checks it: HMAC-SHA256 of "sdkAppID:userID"
 * under the IM app's secret key (settings "broker.im.appid", "broker.im.secret").
 */
package com.dalreria.stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ImSig {

    /** The signature for the IM account, or "" for a user without one. */
    static String sign(String userID) {
        if (userID == null || userID.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(System.getProperty("broker.im.secret", "broker-im-standin")
                    .getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            String appId = System.getProperty("broker.im.appid", "1400000001");
            return Base64.getEncoder().encodeToString(mac.doFinal((appId + ":" + userID).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
