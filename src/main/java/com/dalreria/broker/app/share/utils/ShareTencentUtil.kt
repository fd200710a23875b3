/*
 * Routes a chosen share option to WeChat chat, WeChat Moments, QQ or a saved local picture. share
 * maps the dialog position to one of these targets. For WeChat, shareWX first writes the project
 * id and essay id into WXEntryActivity's static fields, then sends one of three things: a mini
 * program card, a web link, or a screenshot of a view. When a cover URL is present, the card or
 * link waits for an asynchronous thumbnail download and is sent from its callback. shareWidthWeb
 * shows the option dialog, copies a ShareWxBean into a MakeSharePosterBean and feeds it back
 * through share.
 */
package com.dalreria.broker.app.share.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import com.dalreria.app.lib.wxshare.ShareBean
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.app.lib.wxshare.interfaces.ShareType
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ShareWxBean
import com.dalreria.broker.app.widget.ShareBottomDialog
import com.dalreria.broker.app.widget.utils.ImageUtils
import com.dalreria.broker.app.widget.utils.SaveLocalPictureUtil
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity
import com.tencent.tauth.Tencent
import com.prinolor.app.lib.network.HttpUtils
import com.prinolor.app.lib.network.interfaces.DownLoadResult
import java.util.ArrayList
import org.wcy.android.ui.BaseActivity
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxDataTool

/**
 * 腾讯系分享
 */
object ShareTencentUtil {

    /**
     * shareWxType 0 means a chat share and any other value means Moments. isProject picks between
     * the mini program branch and the building branch.
     */
    private fun shareWX(
      shareWxType: Int,
      context: Context,
      container: View?,
      isProject: Boolean,
      data: MakeSharePosterBean?,
      copyEssayId: String
    ) {
        // The id is reset before the null check, so a null data leaves it empty and does not keep
        // the id from an earlier share.
        WXEntryActivity.buildingProjectId = ""
        WXEntryActivity.copyEssayId = copyEssayId
        if (data != null) {
            WXEntryActivity.buildingProjectId = data.buildingProjectId ?: ""
        }
        // This is set on every call, before any branch decides whether a request is actually sent.
        WxShareManager.getInstance().setIsshare(true)
        val bean = ShareBean()
        bean.setShareTitle(data?.buildingProjectName ?: "")
        bean.setDescription(data?.buildingAddress ?: "")
        // For example, shareWxType 1 gives WXSceneTimeline, and so would 2.
        bean.setShareType(if (shareWxType == 0) ShareType.WXSceneSession else ShareType.WXSceneTimeline)
        Log.d("dddddddddddddd", "====>")
        if (isProject) {//项目小程序
            Log.d("dddddddddddddd", "====>>>" + data?.coverPicUrl)
            // There is no else case, so a type other than 0 or 1 sends nothing in the project
            // branch.
            when (shareWxType) {
                0 ->//分享到微信
                    if (!RxDataTool.isNullString(data?.coverPicUrl)) {
                        Log.d("WxShareManager", "大小：${data?.coverPicUrl}")
                        // The share is deferred until the download finishes. The same bean is
                        // captured by the callbacks, so the thumbnail is attached only on success.
                        HttpUtils.downloadBitmap(
                            data?.coverPicUrl ?: "",
                            object : DownLoadResult<Bitmap> {
                                override fun onNext(result: Bitmap) {
                                    Log.d("dddddddddddddd", "====>1")
                                    bean.setThumbData(result)
                                    // If webpageUrl is null or empty, a fixed fallback URL is
                                    // passed in its place, as in the other two shareProgram calls.
                                    WxShareManager.getInstance().shareProgram(
                                        data?.smallRoutineId,
                                        data?.smallRoutinePath,
                                        if (RxDataTool.isNullString(data?.webpageUrl)) "http://www.qq.com" else data?.webpageUrl,
                                        bean
                                    )
                                }

                                // A failed download still sends the mini program, only without a
                                // thumbnail.
                                override fun onError(e: Throwable) {
                                    Log.d("dddddddddddddd", "====>2")
                                    WxShareManager.getInstance().shareProgram(
                                        data?.smallRoutineId,
                                        data?.smallRoutinePath,
                                        if (RxDataTool.isNullString(data?.webpageUrl)) "http://www.qq.com" else data?.webpageUrl,
                                        bean
                                    )
                                }

                                override fun Progress(i: Int, l: Long, l1: Long) {
                                    Log.d("dddddddddddddd", "====>0")
                                }
                            })
                    } else {
                        // With no cover URL, the mini program is sent at once with no thumbnail.
                        WxShareManager.getInstance().shareProgram(
                            data?.smallRoutineId,
                            data?.smallRoutinePath,
                            if (RxDataTool.isNullString(data?.webpageUrl)) "http://www.qq.com" else data?.webpageUrl,
                            bean
                        )
                    }
                // The thumbnail is not cleared here, unlike the building branch's image share.
                1 ->//分享到朋友圈
                    WxShareManager.getInstance()
                        .ShareImage(ImageUtils.capture(container), bean)
            }
        } else {//楼盘
            Log.d("dddddddddddddd", "====>>>>")
            // A non-empty shareHttpUrl selects a web link share. Otherwise the container is shared
            // as an image.
            if (!RxDataTool.isNullString(data?.shareHttpUrl)) {
                if (!RxDataTool.isNullString(data?.coverPicUrl)) {
                    HttpUtils.downloadBitmap(
                        data?.coverPicUrl ?: "",
                        object : DownLoadResult<Bitmap> {
                            override fun onNext(result: Bitmap) {
                                bean.setThumbData(result)
                                WxShareManager.getInstance().ShareWeb(data?.shareHttpUrl, bean)
                            }

                            override fun onError(e: Throwable) {
                                WxShareManager.getInstance().ShareWeb(data?.shareHttpUrl, bean)
                            }

                            override fun Progress(i: Int, l: Long, l1: Long) {

                            }

                        })
                } else {
                    WxShareManager.getInstance().ShareWeb(data?.shareHttpUrl, bean)
                }

            } else {
                // With no link and a null container, nothing is sent, although the share flag was
                // already set.
                if (container != null) {
                    // The thumbnail is cleared because the captured bitmap itself is the content.
                    bean.setThumbData(null)
                    WxShareManager.getInstance().ShareImage(ImageUtils.capture(container), bean)
                }
            }
        }
    }

    /**
     * Position 0 is WeChat chat, which is a mini program only when firstIsProject is true.
     * Position 1 is Moments and always takes the building branch. Position 2 is QQ with a captured
     * image and position 3 saves the image locally. Any other position does nothing.
     */
    fun share(context: BaseActivity, position: Int, container: View?, data: MakeSharePosterBean?, firstIsProject: Boolean, shareUiListener: ShareUiListener?, mTencent: Tencent?, copyEssayId: String ="") {
        when (position) {
            0 -> ShareTencentUtil.shareWX(0, context, container, firstIsProject, data, copyEssayId)
            1 -> ShareTencentUtil.shareWX(1, context, container, false, data, copyEssayId)
            2 -> {//本地图片
                val params = Bundle()
                // The view is captured and saved, and the resulting file path is passed to QQ as
                // imageLocalUrl.
                params.putInt("req_type", 5)
                params.putString(
                    "imageLocalUrl",
                    ImageUtils.captureSave(context, container, true)
                ) //图片地址
                // A null mTencent makes this a silent no-op. The listener may also be null.
                mTencent?.shareToQQ(context, params, shareUiListener)
            }
            3 -> SaveLocalPictureUtil.saveLocalPicture(context, container)
        }
    }

    /**
     * list holds the dialog's option labels. The confirmed position is dispatched as in share.
     * shareId becomes the buildingProjectId seen by WXEntryActivity.
     */
    fun shareWidthWeb(shareWxBean: ShareWxBean, shareId: String, list: ArrayList<String>) {
        ShareBottomDialog.get(RxActivityTool.currentActivity(), list).setOnConfirmListener { position, text ->
            if (RxDataTool.isNullString(shareWxBean.activityPagePicUrl)
                || RxDataTool.isNullString(shareWxBean.qrCodeImgBase64)
                || RxDataTool.isNullString(shareWxBean.imgUrl)
                ||RxDataTool.isNullString(shareWxBean.subTitle)
                ||RxDataTool.isNullString(shareWxBean.url)
                ||RxDataTool.isNullString(shareWxBean.title)){
                // If any one of the six fields is null or empty, the click is ignored for every
                // position, even when that option would not use the field.
                return@setOnConfirmListener
            }
            when (position) {
                // Because container is null and isProject is false, and shareHttpUrl was checked
                // as non-empty, both positions end in a web link share.
                0, 1 -> {
                    val bean = MakeSharePosterBean()
                    bean.coverPicUrl = shareWxBean.imgUrl
                    bean.buildingAddress = shareWxBean.subTitle
                    bean.shareHttpUrl = shareWxBean.url
                    bean.buildingProjectName = shareWxBean.title
                    // The type is written before share, so it is already set when shareWX stores
                    // the ids and sends the request.
                    WXEntryActivity.type = 2
                    bean.buildingProjectId = shareId

                    // The cast throws ClassCastException if the current activity is not a
                    // BaseActivity. The null Tencent is harmless here because positions 0 and 1
                    // never touch it.
                    share(
                        RxActivityTool.currentActivity() as BaseActivity,
                        position,
                        null,
                        bean,
                        false,
                        null,
                        null
                    )
                }
                else -> {//本地图
                    // Every other position, including 2 and 3, shows the poster image dialog built
                    // from the name, phone, page picture and QR code. QQ and local save are not
                    // used here.
                    ShareBottomDialog.get(RxActivityTool.currentActivity(), shareWxBean.name, shareWxBean.tel, shareWxBean.activityPagePicUrl, shareWxBean.qrCodeImgBase64).showImage()
                }
            }
        }.show()
    }

}
