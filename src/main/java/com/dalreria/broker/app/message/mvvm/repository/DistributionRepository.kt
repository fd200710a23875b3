package com.dalreria.broker.app.message.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep
import com.dalreria.comm.library.live.interfaces.CallBack

class DistributionRepository : BaseEmptyRep() {
    fun distributionC(callback: CallBack?) {
        sendPost(
            "adviser/notice/set_cc_distribution_read",
            null,
            true,
            callback
        )
    }

    fun expireListC(callback: CallBack?) {
        sendPost(
            "adviser/notice/set_cc_expire_read",
            null,
            true,
            callback
        )
    }
}
