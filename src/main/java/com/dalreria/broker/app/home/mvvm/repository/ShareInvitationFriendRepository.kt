/*
 * Fetches the invitation details for the invite-friends screen by posting with no body. The reply
 * is parsed into MakeSharePosterBean, the same type getBuildingBookShare uses.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.eneitys.MakeSharePosterBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 邀请好友
 */
class ShareInvitationFriendRepository : BaseRepository(){
    /**
     * 获取邀请信息
     */
    fun getinvitationinfo(callBack: CallBack) {
        sendPost("share/getinvitationinfo", null, MakeSharePosterBean::class.java, callBack)
    }


}
