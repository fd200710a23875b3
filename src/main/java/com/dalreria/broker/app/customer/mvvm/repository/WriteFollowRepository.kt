/*
 * Submits a follow-up record for a customer: addfollowrecord copies five FollowParam fields into
 * the base jsonObject and posts them, returning sendPost's result and reporting through callback.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.customer.mvvm.eneitys.FollowParam
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class WriteFollowRepository : BaseUploadRepository() {

    @BehaviorClick(code = "jjy-0023")
    fun addfollowrecord(follow: FollowParam, callback: CallBack?): String? {
        val jsonObject = jsonObject
        jsonObject["imageUrl"] = follow.imageUrl
        jsonObject["followSituation"] = follow.followSituation
        jsonObject["followType"] = follow.followType
        jsonObject["customerId"] = follow.customerId
        jsonObject["nextFollowTime"] = follow.nextFollowTime
        // Uses the sendPost overload with the extra true flag, as the no-file path of
        // RecordCustomRepository does.
        return sendPost("customer/follow/addfollowrecord", jsonObject, String::class.java, true, callback)
    }

}
