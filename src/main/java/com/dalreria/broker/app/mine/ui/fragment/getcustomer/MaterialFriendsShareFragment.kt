/*
 * Shows one friends-circle material card and shares it. initView reads the material id from the
 * arguments and asks GetCustomViewModel for its info. The ShareInfoEntityBean observer fills the
 * card and stores shareBean and the article ids. Each share button shares the card at once when
 * there are no article ids; otherwise it fetches an article, and the ArticleShareBean reply opens
 * CopyCaptionPopup. A "WXSHARE" bus event sets isShareGuide, and the next onResume turns it into a
 * success dialog whose confirm shares to the group again without the popup.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.model.GetCustomViewModel
import com.dalreria.broker.app.share.utils.ArticleShareUtil
import com.dalreria.broker.app.widget.CopyCaptionPopup
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.RoundImageView
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.SaveLocalPictureUtil
import com.prinolor.app.lib.imageloader.ImageLoaderManager

class MaterialFriendsShareFragment : BaseFragment<GetCustomViewModel>() {
    var brokerGetCustomerFriendsPicId: String = ""//素材id
    var shareBean: ActDetailBean.ShareInfoEntityBean? = null//基本信息
    /**
     * Filled only by the info observer; the share buttons use its first id, and postionInt indexes
     * it from the popup.
     */
    var articleShare: ArrayList<String> = ArrayList()//素材
    var shareType: Int = 0 // 0 发送到微信好友 1 发送到微信朋友圈
    override fun initView() {
        super.initView()
        requireView().findViewById<ImageView>(R.id.ivShearCircleOfFriends).setVisibility(View.VISIBLE)
        requireView().findViewById<ImageView>(R.id.ivShearGroup).setVisibility(View.VISIBLE)

        val bundle: Bundle? = getArguments()
        if (bundle != null) {
            // The retry listener and the first request below both send this id, so it is read
            // before either is set up.
            brokerGetCustomerFriendsPicId = bundle.getString("brokerGetCustomerFriendsPicId", "")
        }
        // Retry after an error shows the loader again and repeats the same info request for the
        // same id.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
                mViewModel.getfriendspicinvitationinfo(brokerGetCustomerFriendsPicId)
            }
        })
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
        mViewModel.getfriendspicinvitationinfo(brokerGetCustomerFriendsPicId)

        initListener()
    }

    override fun setTitle() = "朋友圈素材"

    override fun dataObserver() {
        // Runs when the info reply arrives and switches the empty layout from loading to the card
        // content.
        getLiveData(ActDetailBean.ShareInfoEntityBean::class.java).observe(this, Observer { shareBean ->
            requireView().findViewById<EmptyLayout>(R.id.emptylayout).showView()
            ImageLoaderManager.loadImage(shareBean.picContent, R.mipmap.img_placeholder, R.mipmap.img_placeholder, requireView().findViewById<ImageView>(R.id.ivPicContent))
            ImageLoaderManager.loadImage(shareBean.headImgUrl, requireView().findViewById<RoundImageView>(R.id.ivHeader))
            ImageLoaderManager.loadImage(shareBean.smallProgram, requireView().findViewById<RoundImageView>(R.id.ivSmallProgram))
            requireView().findViewById<TextView>(R.id.tvName).setText(shareBean.userNickName)
            requireView().findViewById<TextView>(R.id.tvTel).setText(shareBean.userTel)
            // Ids are appended rather than replaced, so each delivery adds to the list that the
            // buttons and the popup index into.
            articleShare.addAll(shareBean.brokerGetCustomerFriendsArticleIds)
            // The share actions read this with !! and do nothing until this observer has run.
            this.shareBean = shareBean
        })

        // Every fetched article goes to showPopup, whether a share button or the popup's next
        // action asked for it.
        getLiveData(ArticleShareBean::class.java).observe(this, Observer { bean ->
            showPopup(bean)
        })

        LiveEventBus.get("CopyEssay", String::class.java).observe(this, Observer {
            // Passes the posted string straight to updatesharearticleheatdegree.
            mViewModel.updatesharearticleheatdegree(it)
        })
        //分享成功后业务处理
        LiveEventBus.get("WXSHARE", String::class.java).observe(this, Observer {
            // Only records the success here; the dialog is shown later in onResume, once this
            // screen is in front again.
            isShareGuide = true
        })
    }

    fun initListener() {
        requireView().findViewById<TextView>(R.id.tvSaveImage).setOnClickListener { v: View? ->
            SaveLocalPictureUtil.saveLocalPicture(thisContext, requireView().findViewById<RelativeLayout>(R.id.rayoutShareCared))
        }
        requireView().findViewById<ImageView>(R.id.ivShearCircleOfFriends).setOnClickListener { v: View? ->
            if (shareBean == null) return@setOnClickListener
            // Type 1 is kept in shareType so a popup opened by this tap shares with it too.
            shareType = 1
            if (articleShare.isEmpty()) {
                ArticleShareUtil.shareWx(thisActivity, shareType, requireView().findViewById<RelativeLayout>(R.id.rayoutShareCared), shareBean!!, false)
            } else {
                // The article reply arrives through the ArticleShareBean observer, which opens the
                // popup.
                mViewModel.getsharearticle(articleShare.get(0))
            }
        }
        requireView().findViewById<ImageView>(R.id.ivShearGroup).setOnClickListener { v: View? ->
            shearGroup()
        }
    }

    /**
     * Set by the success dialog's confirm so the next shearGroup call skips the article fetch and
     * shares the card directly.
     */
    var isKeepSharing: Boolean = false//对话框中使用
    private fun shearGroup() { //分享到群
        if (shareBean == null) return
        shareType = 0
        if (articleShare.isEmpty() || isKeepSharing) {
            // Reset on use, so a later tap on the group button fetches an article again whenever
            // ids exist.
            isKeepSharing = false
            ArticleShareUtil.shareWx(thisActivity, shareType, requireView().findViewById<RelativeLayout>(R.id.rayoutShareCared), shareBean!!, false)
        } else {
            mViewModel.getsharearticle(articleShare.get(0))
        }
    }

    /**
     * Raised by the WXSHARE event, then read and cleared once in onResume.
     */
    var isShareGuide = false
    override fun onResume() {
        super.onResume()
        // After a 200 ms delay the flag is checked; it is cleared first, so a later resume does
        // not show the dialog again.
        postADelayed(Runnable {
            if (isShareGuide) {
                isShareGuide = false
                val dialog: SureCancelDialog = SureCancelDialog.get(thisContext)
                dialog.setOnConfirmListener {
                    //继续分享
                    isKeepSharing = true
                    shearGroup()
                }
                dialog.showBottomClose(R.mipmap.pop_success, "分享成功", "", "", "继续分享", true, 1)
                // Sends the material id to updatehotdegree each time the success dialog is shown.
                mViewModel.updatehotdegree(brokerGetCustomerFriendsPicId)
            }
        }, 200)
    }

    var popup: CopyCaptionPopup? = null
    /**
     * Index into articleShare of the article the popup shows. nextTo wraps it: with 3 ids, 2
     * becomes 3 and then resets to 0.
     */
    var postionInt: Int = 0 //第一个
    fun showPopup(bean: ArticleShareBean) {
        // A new popup is built only when none is showing. It gets a flag when the list holds a
        // single article. The open popup, new or old, then receives the bean through changeText.
        if (popup == null || !popup!!.isShow()) {
            popup = CopyCaptionPopup(context, object : CopyCaptionPopup.ShareCopyLister {
                override fun nextTo(tvContext: TextView) { //换一条
                    postionInt++
                    if (postionInt >= articleShare.size) {
                        postionInt = 0
                    }
                    mViewModel.getsharearticle(articleShare.get(postionInt))
                }

                override fun onCopyShare(bean: ArticleShareBean) { //分享
                    // Shares the card with this caption's article id, using the shareType of the
                    // button that opened the popup.
                    ArticleShareUtil.shareWx(thisActivity, shareType, requireView().findViewById<RelativeLayout>(R.id.rayoutShareCared), shareBean!!, true, bean.brokerGetCustomerFriendsArticleId)
                }
            }, bean, articleShare.size == 1).popupView
            if (popup != null) popup!!.show()
        }
        if (popup != null && popup!!.isShow()) popup!!.changeText(bean)
    }

    /**
     * Only defers to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showError(state: Int, msg: String) {
        // Replaces the content with the message; tapping it runs the retry set up in initView.
        requireView().findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
    }

    override fun setCreatedLayoutViewId() = R.layout.mine_fragment_material_friends_share
}
