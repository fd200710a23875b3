/*
 * Stand-in for Tencent IM's V2TIMSDKConfig (com.tencent.imsdk.v2, the IM SDK whose service is a host that is
 * not here). Settings the SDK is started with (none are read here).
 */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
