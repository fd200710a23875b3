/*
 * Stand-in for the Tencent QQ open SDK's (open_sdk, not served here) Constants: the request codes
 * a QQ share comes back with in onActivityResult.
 */
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    public static final int REQUEST_OLD_SHARE = 11103;
}
