package com.dalreria.app.lib.wxshare

/**
 * WeChat's answer as WxBaseActivity hands it on: the SDK's error code, the login code (auth
 * answers only) and the message shown for the code.
 */
class ShareResp {
    var code: Int = 0
    var value: String? = null
    var msg: String = ""
}
