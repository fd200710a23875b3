package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * The real-name screen's requests: the current state, and the name and ID number sent for
 * verification.
 */
class RealNameRepository : BaseRepository() {

    fun isVerified(callBack: CallBack) {
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java, true, callBack)
    }

    fun updateRealName(realName: String, idCode: String, callBack: CallBack) {
        val json = jsonObject
        json["userName"] = realName
        json["idCode"] = idCode
        // 1: the broker's own real name (not a proprietor's)
        json["authType"] = 1
        sendPost("user/verifiedandownercertification", json, RxResult::class.java, true, callBack)
    }
}
