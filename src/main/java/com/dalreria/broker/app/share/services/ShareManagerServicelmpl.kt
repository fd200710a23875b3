/*
 * ARouter service whose login starts a WeChat login; init does nothing.
 */
package com.dalreria.broker.app.share.services

import android.content.Context
import android.util.Log

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.broker.app.base.services.ShareManagerService
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity

/**
 * Registered under this path and group so callers can look up ShareManagerService through ARouter
 * without a direct class reference.
 */
@Route(path = "/share/share_manager_service", group = "share", name = "微信分享")
class ShareManagerServicelmpl : ShareManagerService {

    override fun init(context: Context?) {
    }

    override fun login() {
        Log.i("ShareManagerServicelmpl", "-------------------------------------------")
        // Type 0 is set on WXEntryActivity before WxLogin, so it is already in place when the
        // login starts.
        WXEntryActivity.setType(0)
        WxShareManager.getInstance().WxLogin()
    }
}
