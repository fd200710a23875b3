/*
 * Shares a BrokerShareBean as a web link to WeChat chat, WeChat Moments or QQ, and can launch a
 * WeChat mini program. The WeChat path downloads shareImageUrl as a thumbnail. It falls back to
 * the bundled share_100 image when the URL is empty or the download fails, and then always
 * finishes in doShare. The QQ path skips the download and passes the image URL itself in the
 * bundle.
 */
package com.dalreria.broker.app.share.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.app.lib.wxshare.interfaces.ShareType
import com.dalreria.broker.app.share.R
import com.dalreria.broker.app.share.bean.BrokerShareBean
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.tauth.Tencent
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import org.wcy.android.ui.BaseActivity
import org.wcy.android.utils.RxDataTool

/**
 * 微信  QQ 分享
 */
object ShareWxQQUtil {

    /**
     * Position 0 shares to WeChat chat, 1 to Moments and 2 to QQ. Any other position does nothing.
     */
    fun share(context: BaseActivity, position: Int, mTencent: Tencent?, brokerShareBean: BrokerShareBean, shareUiListener: ShareUiListener?) {
        when (position) {
            0 -> shareWX(0, context, brokerShareBean)
            1 -> shareWX(1, context, brokerShareBean)
            2 -> {
                val params = Bundle()
                params.putInt("req_type", 1)
                params.putString("targetUrl", brokerShareBean.actionUrl) //分享链接点击事件
                params.putString("title", brokerShareBean.getShareTitle())//分享标题
                params.putString("summary", brokerShareBean.getDescription()) //摘要
                params.putString("appName", "示例应用") //应用名称
                params.putInt("cflag", 0)
                // A null or empty URL is sent as an empty string rather than null.
                params.putString("imageUrl", if (RxDataTool.isNullString(brokerShareBean.shareImageUrl)) "" else brokerShareBean.shareImageUrl) //分享图片地址
                // When mTencent is null, nothing is shared and the listener is never called.
                mTencent?.shareToQQ(context, params, shareUiListener)

            }
        }
    }

    /**
     * Every path reaches doShare exactly once with a non-null bitmap, either the downloaded one or
     * the bundled image.
     */
    private fun shareWX(shareWxType: Int, context: Context, brokerShareBean: BrokerShareBean) {
        if (!RxDataTool.isNullString(brokerShareBean.shareImageUrl)) {
            HttpUtils.downloadBitmap(brokerShareBean.shareImageUrl ?: "", object : DownLoadResult<Bitmap> {
                override fun onNext(result: Bitmap) {
                    doShare(shareWxType, brokerShareBean, result)
                }
                override fun onError(e: Throwable) {
                    // A failed download still shares, using the bundled image as the thumbnail.
                    val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_100)
                    doShare(shareWxType, brokerShareBean, bitmap)
                }
                override fun Progress(i: Int, l: Long, l1: Long) {
                }
            })
        } else {
            val bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.share_100)
            doShare(shareWxType, brokerShareBean, bitmap)
        }
    }

    /**
     * This is internal, so other code in the module can share with a bitmap it already has. A null
     * actionUrl is sent as an empty string.
     */
    internal fun doShare(shareWxType: Int, brokerShareBean: BrokerShareBean, bitmap: Bitmap) {
        WxShareManager.getInstance().setIsshare(true)
        val bean = ShareBean()
        bean.setShareTitle(brokerShareBean.getShareTitle()) //标题
        bean.setDescription(brokerShareBean.getDescription()) //摘要
        bean.setThumbData(bitmap)
        // For example, shareWxType 0 goes to WXSceneSession, while 1 or any other value goes to
        // WXSceneTimeline.
        bean.setShareType(if (shareWxType == 0) ShareType.WXSceneSession else ShareType.WXSceneTimeline) //微信
        WxShareManager.getInstance().ShareWeb(brokerShareBean.actionUrl ?: "", bean)
    }

    /**
     * Both arguments are passed through without checks, and the request is sent through the same
     * WxShareManager instance.
     */
    fun upMiniprogram(userName: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName  // 填小程序原始id
        req.path = path //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0
        WxShareManager.getInstance().sendReq(req)
    }
}
