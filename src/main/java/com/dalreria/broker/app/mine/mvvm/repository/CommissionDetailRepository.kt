/*
 * Posts three lookups for the commission detail screens: bank and real-name info, a commission's
 * info and a level-reward detail. Each lookup names its own reply bean and returns the result
 * through the caller's callback.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.CommissionDetailBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommissionDefiniteDetailBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class CommissionDetailRepository : BaseRepository() {
    /**
     * Only this lookup lets the caller choose whether progress is shown; the other two use the
     * shorter sendPost form.
     */
    fun getBankAndRealName(isShowProgress: Boolean, callBack: CallBack?) {
        sendPost(
            "commission/getbankandrealname",
            null,
            BankInfoBean::class.java,
            isShowProgress,
            callBack
        )
    }

    fun getCommsionInfo(commissionNum: String, callBack: CallBack) {
        val jsonObject = jsonObject
        jsonObject.put("commissionNum", commissionNum)
        // commissionType is fixed at 2 for every info request, whatever commission number is
        // passed.
        jsonObject.put("commissionType", 2)
        sendPost(
            "/commission/info",
            jsonObject,
            MyCommissionDefiniteDetailBean::class.java,
            callBack
        )
    }

    fun levelapplyinfodetail( levelRewardDetailId: Int,callBack: CallBack) {
        val jsonObject = jsonObject
        // The detail is identified by a numeric levelRewardDetailId and parsed as a
        // CommissionDetailBean.
        jsonObject.put("levelRewardDetailId", levelRewardDetailId)
        sendPost(
                "levelcommission/levelapplyinfodetail",
                jsonObject,
                CommissionDetailBean::class.java,
                callBack
        )
    }
}
