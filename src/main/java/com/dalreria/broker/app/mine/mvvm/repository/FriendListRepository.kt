/*
 * Loads one page of another broker's fans, follows or friends, and follows or unfollows a broker
 * user. Both requests post JSON built from the method's arguments. The list reply is parsed as
 * FriendBean, while the follow request passes no reply class.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.mine.mvvm.eneitys.FriendBean
import com.dalreria.comm.library.live.interfaces.CallBack

class FriendListRepository : BaseUploadRepository() {

    fun personalfans(dataType: Int, otherBrokerUserId: String,pageNum:Int, callback: CallBack) {
        val jsonObject = jsonObject
        jsonObject["otherBrokerUserId"] = otherBrokerUserId
        jsonObject["pageNum"] = pageNum

        var url = "shopbroker/personalfans"
        // dataType 1 picks fans, 2 picks follows and 3 picks friends. Any other value keeps the
        // fans endpoint set above.
        when(dataType) {
            1 -> {
                url="shopbroker/personalfans"
            }
            2 -> {
                url="shopbroker/personalfocus"
            }
            3 -> {
                url="shopbroker/personalfriends"
            }
        }
        sendPost(url, jsonObject, FriendBean::class.java, callback)
    }


    /**
     * 关注/取消关注
     */
    fun followbrokeruser(
        followedUserId: String,
        followStatus: String,
        callBack: CallBack
    ) {
        val jsonObject = jsonObject
        // followStatus is sent exactly as given, so the same call serves both following and
        // unfollowing depending on its value.
        jsonObject["followedUserId"] = followedUserId
        jsonObject["followStatus"] = followStatus
        sendPost("brokercircle/homepage/followbrokeruser",jsonObject, null, true, callBack)
    }
}
