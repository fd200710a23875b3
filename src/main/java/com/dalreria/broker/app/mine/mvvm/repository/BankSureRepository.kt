/*
 * Builds and posts the bank-confirmation requests for two kinds of payout. fetchData loads the
 * apply info, and sumbitData sends the bank card details with the confirmation. Both pick the
 * endpoint and field names from requestType.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.mvvm.eneitys.BankSureBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class BankSureRepository : BaseRepository() {
    /**
     * Description : 添加切面
     */
    @BehaviorClick(code = "jjy-0117")
    private fun sendConfirmParam(parameter: JSONObject): String {
        // The JSON text is returned only so the annotated method has a result; the one caller
        // discards it.
        return parameter.toJSONString()
    }

    fun fetchData(commissionNums: Array<Any?>, requestType: Int, commissionType: String?, callBack: CallBack) {
        val jsonObject = jsonObject
        // requestType 0 uses the commission endpoints with commissionNums and commissionType. Any
        // other value uses the level-commission endpoints, sends the same numbers as
        // levelRewardDetailCodes and omits commissionType.
        if (requestType == 0) {
            jsonObject.put("commissionNums", commissionNums)
            jsonObject.put("commissionType",commissionType)
            sendPost("commission/getcommissionapplyinfo", jsonObject, BankSureBean::class.java,callBack)
        } else {
            jsonObject.put("levelRewardDetailCodes", commissionNums)
            sendPost("levelcommission/levelcommissionapplyinfo", jsonObject, BankSureBean::class.java,callBack)
       }

    }

    /**
     * @param requestType  0佣金 1贡献值
     * @param commissionNums
     * @param commissionType
     * @param callBack
     */
    fun sumbitData(
        bankCardNum: String,
        bankName: String,
        commissionNums: String,
        requestType: Int,
        commissionType: String?,
        callBack: CallBack
    ) {
        val jsonObject = jsonObject
        jsonObject.put("bankCardNum", bankCardNum)
        jsonObject.put("bankName", bankName)
        if (requestType == 0) {
            jsonObject.put("commissionNums", commissionNums)
            jsonObject.put("commissionType",commissionType)
            // Only the commission path calls the BehaviorClick-annotated method, and it does so
            // with the finished parameters before the post.
            sendConfirmParam(jsonObject)
            // Confirmation posts pass true in the progress position and parse the reply as a plain
            // RxResult.
            sendPost("commission/apply/confirm", jsonObject, RxResult::class.java, true,callBack)
        } else {
            jsonObject.put("levelRewardDetailCodes", commissionNums)
            sendPost("levelcommission/apply/confirm", jsonObject, RxResult::class.java, true,callBack)
        }


    }
}
