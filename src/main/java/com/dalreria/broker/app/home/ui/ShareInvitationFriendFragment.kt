/*
 * Fetches the user's invitation data when the page opens and on retry, shows it as a card, and
 * shares it. invitationBean is both the share payload and the sign that the data has loaded. The
 * share button does nothing until it is set, and showError uses it to choose between the error
 * view and a toast.
 */
package com.dalreria.broker.app.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.model.ShareInvitationFriendModel
import com.dalreria.broker.app.share.utils.ShareTencentUtil
import com.dalreria.broker.app.widget.ShareBottomDialog
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import kotlinx.android.synthetic.main.home_fragment_share_invitation_friend.*

//邀请好友注册：取邀请信息，展示邀请卡片，分享到微信/朋友圈或保存图片
@Route(path = "/home/ShareInvitationFriendFragment")
class ShareInvitationFriendFragment : BaseFragment<ShareInvitationFriendModel>() {

    private var invitationBean: MakeSharePosterBean? = null

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_share_invitation_friend
    }

    override fun initData() {
        image_back.setOnClickListener {
            finishFramager()
        }
        emptylayout.setErrorClickListener {
            fetchData()
        }
        btn_share.setOnClickListener {
            if (invitationBean != null) {
                showShareDialog()
            }
        }
        fetchData()
    }

    override fun dataObserver() {
        registerObserver(MakeSharePosterBean::class.java).observe(this) {
            // Stored before its fields are rewritten, so the bean shared later carries the
            // rewritten title and address.
            invitationBean = it
            // the shared message's title and description, which ShareTencentUtil reads from these
            it.buildingProjectName = "${it.userNickName}邀请您注册"
            it.buildingAddress = it.userTel
            emptylayout.showView()
            tv_name.text = it.userNickName
            tv_phone.text = it.userTel
            ImageLoaderManager.loadCircleImage(it.headImgUrl, iv_head)
            ImageLoaderManager.loadImage(it.smallProgram, iv_code)
        }
    }

    private fun fetchData() {
        // Each fetch shows the loading view first; the observer or showError replaces it.
        emptylayout.showLoading()
        mViewModel.getinvitationinfo()
    }

    // Dialog entries 0 and 1 are WeChat chat and Timeline; entry 2 saves the card, which
    // ShareTencentUtil numbers 3.
    private fun showShareDialog() {
        val dialog = ShareBottomDialog.get(thisContext, arrayListOf("wx", "wxQzone", "保存图片"))
        // position is the tapped entry's index in the list above.
        dialog.setOnConfirmListener { position, _ ->
            val sharePosition = if (position == 2) 3 else position
            // The card's container view is passed along with the bean for sharing or saving.
            ShareTencentUtil.share(thisActivity, sharePosition, container, invitationBean, false, null, null)
        }
        dialog.show()
    }

    override fun getTitleId(): Any? {
        return rl_title
    }

    override fun showError(state: Int, msg: String) {
        if (invitationBean == null) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }
}
