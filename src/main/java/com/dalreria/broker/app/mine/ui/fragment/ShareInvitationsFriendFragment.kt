package com.dalreria.broker.app.mine.ui.fragment

import android.view.View
import android.widget.TextView

import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.util.share.ClipboardUtils
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.aop.SingleClick

import org.wcy.android.utils.RxDataTool

/**
 * 邀请好友 (from My team): the invitation card of the logged-in broker (name, phone and
 * invitation code, the user's id) and a button that copies the invitation text for sending.
 */
class ShareInvitationsFriendFragment : BaseFragment<BaseViewModel<*>>() {

    override fun setTitle(): String = "邀请好友"

    override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_share_invitations_friend

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_invite_name).text = inviterName()
        findViewById<TextView>(R.id.tv_invite_phone).text = UserManager.getInstance().userInfo.phone
        findViewById<TextView>(R.id.tv_invite_code).text = invitationCode()
        setOnClickListener(R.id.tv_copy_invitation)
    }

    private fun inviterName(): String {
        val user = UserManager.getInstance().userInfo
        return if (RxDataTool.isNullString(user.name)) user.nickname ?: "" else user.name
    }

    private fun invitationCode(): String = UserManager.getInstance().userInfo.id.toString()

    /** The text the copy button puts on the clipboard. */
    fun invitationText(): String =
        "${inviterName()}邀请您加入TA的经纪团队，注册时填写邀请码：${invitationCode()}"

    @SingleClick
    override fun onClick(v: View) {
        if (v.id == R.id.tv_copy_invitation) {
            ClipboardUtils.copyText(invitationText())
            toast("邀请信息已复制，快去发给好友吧")
        }
    }
}
