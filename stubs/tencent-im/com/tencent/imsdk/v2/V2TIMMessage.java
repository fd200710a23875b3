/*
 * Stand-in for Tencent IM's V2TIMMessage (com.tencent.imsdk.v2, the IM SDK whose service is a host that is
 * not here). One C2C text message.
 */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    final String sender;
    final String userID;
    final String text;
    boolean read;

    V2TIMMessage(String sender, String userID, String text) {
        this.sender = sender;
        this.userID = userID;
        this.text = text;
    }

    public String getSender() {
        return sender;
    }
}
