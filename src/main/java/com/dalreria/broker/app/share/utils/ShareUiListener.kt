/*
 * Posts the outcome of a QQ share as a string on the LiveEventBus "QQSHARE" channel: one message
 * each for success, cancel and failure. Warnings post nothing.
 */
package com.dalreria.broker.app.share.utils

import android.content.Context
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError

class ShareUiListener(val context: Context) : IUiListener {
    override fun onWarning(code: Int) {

    }
    override fun onComplete(response: Any) {
        LiveEventBus.get<String>("QQSHARE").post("分享成功")
    }
    override fun onCancel() {
        LiveEventBus.get<String>("QQSHARE").post("分享取消")
    }

    override fun onError(uiError: UiError) {
        LiveEventBus.get<String>("QQSHARE").post("分享失败")
    }

}
