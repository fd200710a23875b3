/*
 * Base activity for opensdk callbacks. Each intent it is created with or receives later is handed
 * to the shared API, which calls back onResp. onResp builds a ShareResp, passes it to the
 * subclass's onSucceed, and then the activity finishes.
 */
package com.dalreria.app.lib.wxshare

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

abstract class WxBaseActivity : AppCompatActivity(),IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WxShareManager.getInstance().api.handleIntent(intent,this)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later getIntent calls see the new intent, not the
        // launch intent.
        setIntent(intent)
        WxShareManager.getInstance().api.handleIntent(intent,this)
    }
    override fun onReq(baseReq: BaseReq?) {

    }

    override fun onResp(baseResp: BaseResp?) {
        val shareResp = ShareResp()
       shareResp.code = baseResp!!.errCode
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK ->{
                try {
                    // Only auth responses are SendAuth.Resp. For any other response the cast
                    // throws, the exception is swallowed and value stays unset.
                    val auth = baseResp as SendAuth.Resp
                    shareResp.value = auth.code
                } catch (e: Exception) {

                }
                toast("分享成功",shareResp)
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> toast("分享取消",shareResp)
            BaseResp.ErrCode.ERR_AUTH_DENIED -> toast("分享被拒绝",shareResp)
            else -> toast("分享返回",shareResp)
        }
        finish()
    }
    /**
     * Shows no toast: it logs, stores the tag as msg and calls onSucceed. Cancel and denial
     * therefore reach onSucceed too, told apart by code.
     */
    fun toast(tag: String,resp: ShareResp){
        Log.d("ddddddddd","=====>$tag")
        resp.msg = tag
        onSucceed(resp)
    }

    abstract fun onSucceed(resp: ShareResp)
}
