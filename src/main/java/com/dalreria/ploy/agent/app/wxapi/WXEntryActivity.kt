/*
 * Turns successful login and share callbacks from the base activity into LiveEventBus posts. A
 * non-empty resp.value is posted to "WXCODE"; otherwise the companion's type picks the channel and
 * payload, and a non-empty copyEssayId is also posted to "CopyEssay". Callers set type,
 * buildingProjectId and copyEssayId before the callback arrives, since these are shared static
 * state that this class never resets.
 */
package com.dalreria.ploy.agent.app.wxapi

import android.text.TextUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.ShareResp
import com.dalreria.app.lib.wxshare.WxBaseActivity
import org.wcy.android.utils.RxDataTool

class WXEntryActivity : WxBaseActivity() {
    /**
     * 0:微信登录 1:仅仅拉起小程序  2:广告
     */
    companion object {
        /**
         * The JVM setter is renamed so it does not clash with the explicit setType(Int), which has
         * the same JVM signature.
         */
        @set:JvmName("putType")
        var type: Int = 0;
        fun setType(type: Int) { this.type = type }


        //楼盘的 id
        var buildingProjectId: String = ""

        //随手记的id
        var copyEssayId: String = ""

    }

    /*
  微信回调成功
   */
    override fun onSucceed(resp: ShareResp) {
        /*
      微信登录
       */
        if (!RxDataTool.isNullString(resp.value)) {
            LiveEventBus.get<String>("WXCODE").post(resp.value)
        } else {
            //按类型分发回调
            when (type) {
                // Types outside 0 to 4 post nothing here, but the copyEssayId check below still
                // runs.
                0 -> {
                    LiveEventBus.get<String>("WXSHARE").post(resp.msg)
                }
                //仅仅拉起小程序
                1 -> {
                    LiveEventBus.get<String>("WXSHARE").post(buildingProjectId)
                }
                2 -> {
                    LiveEventBus.get<String>("advertisement").post(buildingProjectId)
                }
                //活动详情
                3 -> {
                    LiveEventBus.get<String>("ActivityDetails").post("3")
                }
                //跳转到文章详情
                4 -> {
                    LiveEventBus.get<String>("ArticleDetails").post("4")
                }
            }
            //随手记抄袭功能
            if (!TextUtils.isEmpty(copyEssayId)){
                // Posted in addition to any type channel whenever copyEssayId is non-empty.
                LiveEventBus.get<String>("CopyEssay").post(copyEssayId)
            }
        }
    }

}
