/*
 * Requests the unread message count, poly coin info, home-page info and whether basic info exists.
 * Only fetchCountData sends a body; the others pass null, and no method returns sendPost's value.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MsgCountBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PolyCoinInfo
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class MineViewRepository : BaseRepository() {

    fun fetchCountData(myCID: String, callback: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject["myCID"] = myCID

        // Uses the sendPost overload with false, and the callback may be null here.
        sendPost("adviser/getunreadmsgcount", jsonObject, MsgCountBean::class.java, false, callback)
    }

    fun polycoininfo(callBack: CallBack) {
        sendPost("user/get_poly_coin_info", null, PolyCoinInfo::class.java, callBack)
    }

    fun getuserhomepageinfo(callBack: CallBack) {
        sendPost("user/getuserhomepageinfo", null, HomeMineBean::class.java, callBack)
    }

    fun existsBasicInfo(callBack: CallBack) {
        // The result class is Int rather than a bean.
        sendPost("user/exists_basic_info", null, Int::class.java, callBack)
    }
}
