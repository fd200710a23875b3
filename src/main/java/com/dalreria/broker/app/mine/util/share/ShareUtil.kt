/*
 * Builds the share sheet for another user's homepage and, once the link for that homepage is
 * known, sends it to the chosen target. The dialog listener from createDialog records which option
 * was tapped in currentSharePlatform and asks the view model for the link. toShare later reads
 * that same field to decide where the link goes, so a tap must come before toShare runs. Both
 * fields live in the companion, so a later createDialog or tap overwrites them for every caller.
 */
package com.dalreria.broker.app.mine.util.share

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import androidx.fragment.app.FragmentManager

import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.VideoService
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.broker.app.share.bean.BrokerShareBean
import com.dalreria.broker.app.share.utils.ShareUiListener
import com.dalreria.broker.app.share.utils.ShareWxQQUtil
import com.tencent.tauth.Tencent

import org.wcy.android.ui.BaseActivity
import org.wcy.android.utils.RxDataTool
import org.wcy.android.view.toast.ToastUtils

class ShareUtil {
    companion object {
        /**
         * Created in createDialog and passed to every ShareWxQQUtil.share call in toShare; it
         * stays null if toShare runs before any dialog was built.
         */
        private var mTencent: Tencent? = null

        /**
         * Set by the dialog listener to a value from 1 to 6, one per option other than private
         * send. It stays 0 until an option is tapped, and with 0 no branch in toShare matches.
         */
        var currentSharePlatform: Int = 0

        fun createDialog(fragmentManager: FragmentManager, context: Context, mViewModel: ShareViewModel<*>?, infoBean: MessageInfoBean): ShareFragmentDialog {
            // A missing userHomeId becomes an empty string, which is still sent with the link
            // request.
            val userHomeId: String = infoBean.userHomeId ?: ""
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context)
            var dialog = ShareFragmentDialog.newInstance()
            dialog.setOnClickShareListener(object : OnClickShareListener {
                override fun onCopyLinkClick() {
                    currentSharePlatform = 6
                    mViewModel?.shareotherhomepage(userHomeId);
                }

                override fun onDouYinShareClick() {
                    currentSharePlatform = 5
                    mViewModel?.shareotherhomepage(userHomeId);
                }

                // The only option that leaves currentSharePlatform unchanged and requests no link;
                // it hands the whole infoBean to the video service instead.
                override fun onPrivateSendClick() {
                    val service = RouteNavigation.navigatesService(VideoService::class.java)
                    service?.privateSendShare(fragmentManager, infoBean)
                }

                override fun onQQFriendShareClick() {
                    currentSharePlatform = 4
                    mViewModel?.shareotherhomepage(userHomeId);
                }

                override fun onWXFriendCircleShareClick() {
                    currentSharePlatform = 2
                    mViewModel?.shareotherhomepage(userHomeId);
                }

                override fun onWXFriendShareClick() {
                    currentSharePlatform = 1
                    mViewModel?.shareotherhomepage(userHomeId);
                }

                override fun onWeiBoShareClick() {
                    currentSharePlatform = 3
                    mViewModel?.shareotherhomepage(userHomeId);
                }
            })

            return dialog;
        }

        fun toShare(activity: BaseActivity, personalBean: PersonalBean?, bean: SaveShareResultBean, shareUiListener: ShareUiListener) {
            val shareDefaultImgUrl = ""
            var name: String
            var shareContent: String
            var headUrl: String
            // With no profile, the title and image stay empty and a fixed default description is
            // shared.
            if (personalBean == null) {
                name = ""
                shareContent = "空空如也，什么都没留下。。。"
                headUrl = ""
            } else {
                name = personalBean?.name!!
                shareContent = personalBean?.personalDescritionTa!!
                headUrl = personalBean?.headUrl!!
            }
            // Without a link nothing is shared, not even copy link, so no toast appears.
            if (RxDataTool.isNullString(bean?.otherHomepageH5Link)) {
                return
            }
            // An empty headUrl falls back to shareDefaultImgUrl, while the title and description
            // are copied as given.
            val brokerShareBean = BrokerShareBean()
            //标题
            brokerShareBean.shareTitle = if (TextUtils.isEmpty(name)) "" else name
            //描述
            brokerShareBean.description = if (TextUtils.isEmpty(shareContent)) "" else shareContent
            //分享的url
            brokerShareBean.actionUrl = bean?.otherHomepageH5Link
            // 分享图片
            brokerShareBean.shareImageUrl = if (TextUtils.isEmpty(headUrl)) shareDefaultImgUrl else headUrl
            // Maps the stored platform to ShareWxQQUtil's type argument: 1 becomes 0, 2 becomes 1,
            // and 4 becomes 2. Only the branch for 4 receives shareUiListener.
            when (currentSharePlatform) {
                1 -> ShareWxQQUtil.share(activity, 0, mTencent, brokerShareBean, null)
                2 -> ShareWxQQUtil.share(activity, 1, mTencent, brokerShareBean, null)
                4 -> ShareWxQQUtil.share(activity, 2, mTencent, brokerShareBean, shareUiListener)
                5 -> {
                }
                6 -> {
                    // Copies the same link that the other branches share.
                    ClipboardUtils.copyText(bean?.otherHomepageH5Link)
                    ToastUtils.show(activity, "复制成功", Toast.LENGTH_SHORT)
                }
            }

        }
    }
}
