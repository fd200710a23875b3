/*
 * Wraps the personal-info endpoints (real-name status and verification, bank card, partner info,
 * nickname, avatar upload, WeChat binding and basic info, commission list, verification codes and
 * password reset) as calls on the inherited BaseUploadRepository helpers. Most methods fill the
 * inherited jsonObject with server field names and pass it to sendPost with an endpoint path, an
 * optional response bean class, an optional progress flag and the caller's CallBack. Methods that
 * return String? hand back whatever sendPost returns. The avatar upload goes through sendToFile
 * instead, which asks an UploadFileInterface for the request parameters.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommisionBean
import com.dalreria.broker.app.mine.mvvm.eneitys.SecondBean
import com.dalreria.broker.app.mine.mvvm.eneitys.StoreBrokerBean
import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WxBindBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WxbasicinfoBean
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick

class PersonalInfoRepository :BaseUploadRepository(){
    /*
       查询实名认证状态
        * */
    fun isVerified(isShowPro: Boolean, callBack: CallBack) {
        // Sends no request body (null); the result is parsed as VerifiedBean, and the caller
        // decides whether progress is shown.
        sendPost("platform/realnamestatus", null, VerifiedBean::class.java, isShowPro, callBack);
    }

    fun bindPhone(phoneNum: String, verificationCode: String, isBindWx: String, callBack: CallBack) {
    }

    /*
  提交实名认证信息
     * */
    @BehaviorClick(code = "jjy-0112")
    fun updateRealName(realName: String?, editID: String?,authType: Int, callBack: CallBack): String? {
        // authType is sent unchanged as an Int, and a null realName or editID is put into the map
        // as null.
        val json = jsonObject
        json["userName"] = realName
        json["idCode"] = editID
        json["authType"] = authType
       return sendPost("user/verifiedandownercertification", json, RxResult::class.java, true, callBack);
    }

    /**
     * @param bankCard 银行卡号
     * @param bankName 银行卡名字
     */
    @BehaviorClick(code = "jjy-0114")
    fun setBankCard(bankCard: String, bankName: String, callBack: CallBack): String? {
        val json = jsonObject
        json["bankCardNum"] = bankCard
        json["bankName"] = bankName
        // Passing RxResult as the response class only checks the generic result, since this call
        // expects no specific bean back.
        return sendPost("commission/bankcard/confirm", json, RxResult::class.java, true, callBack);
    }

    /**
     * 设置合作平台信息
     */
    fun savePartnerInfo(partnerId: Int, partnerName: String, callBack: CallBack?): String? {
        val json = jsonObject
        json["partnerId"] = partnerId
        json["partnerName"] = partnerName
        // The response class is null, so no bean type is given for the reply, and the caller's
        // CallBack may itself be null.
        return sendPost("user/save_partner_info", json, null, true, callBack);
    }

    fun getBankAndRealName(isShowProgress: Boolean, callBack: CallBack?) {
        // This sends no body; the reply is parsed as BankInfoBean, and showing progress is left to
        // the caller.
        sendPost("commission/getbankandrealname", null, BankInfoBean::class.java, isShowProgress, callBack)
    }

    /*
     * 设置昵称
     * */
    @BehaviorClick(code = "jjy-0150")
    fun setNickNameData(userNickName: String, showNickname: Int, callBack: CallBack?): String? {
        val json = jsonObject
        json["newUserNickName"] = userNickName
        json["showNickname"] = showNickname
        // The reply is read as a plain String, not as a bean, and the progress indicator is always
        // on.
        return sendPost("user/updateusernickname", json, String::class.java, true, callBack);
    }

    /*
  修改头像
   * */
    @BehaviorClick(code = "jjy-0149")
    fun upHeadurl(path: String, callBack: CallBack) {
        // The second argument is the progress text shown during upload, and path is the local file
        // that gets uploaded.
        sendToFile("user/uploadheadurl", "正在更新头像信息...", null, callBack, object : UploadFileInterface{
            override fun getParameters(nameList: ArrayList<String>): JSONObject? {
                val json = jsonObject
                // Only the first entry of nameList is sent as headUrl, so an empty list would
                // throw IndexOutOfBoundsException here.
                json["headUrl"] = nameList[0]
                return json
            }
        }, path)
    }

    fun wxBind(code: String?, callBack: CallBack) {
        val json = jsonObject
        json["code"] = code
        sendPost("platform/wxbind", json, WxBindBean::class.java, true, callBack)
    }
    /*
    获取存盘的经纪人的信息
     * */
    fun getinfo(callBack: CallBack) {
        // This overload of sendPost takes no progress flag and sends no body; the reply is parsed
        // as StoreBrokerBean.
        sendPost("shopbroker/getinfo", null, StoreBrokerBean::class.java, callBack);
    }
    /*获取我的佣金列表*/
    @BehaviorClick(code = "jjy-0109")
    fun getMyCommissionData(filtrateInfo: CusterParam, orderInfoId: Int, currentStatus: Int, pageNum: Int, checkCommsionData: MyCommisionBean.CommissionTypesBean?, callBack: CallBack): String? {
        val jsonObject = jsonObject
        jsonObject["channelType"] = 5 //列表查询条件，固定为5
        jsonObject["searchValue"] = filtrateInfo.searchContent
        jsonObject["startTime"] = filtrateInfo.startTime
        jsonObject["endTime"] = filtrateInfo.endTime
        // -1 means no order filter, so orderInfoId = 42 adds the key while -1 leaves it out of the
        // body.
        if (orderInfoId != -1) jsonObject["orderInfoId"] = orderInfoId
        jsonObject["status"] = currentStatus
        jsonObject["pageNum"] = pageNum
        // When checkCommsionData is null, commissionType is put into the body as null.
        jsonObject["commissionType"] = checkCommsionData?.commissionType
        // The progress indicator is off here, so paging through the list does not show a progress
        // dialog.
        return sendPost("/commission/getlist", jsonObject, MyCommisionBean::class.java,false, callBack);
    }
    /*
   获取发送验证码的倒计时
    * */
    @BehaviorClick(code = "jjy-0151")
    fun sendCode(phone: String, validateType: String, callBack: CallBack): String? {
        val json = jsonObject
        json["phoneNum"] = phone
        json["validateType"] = validateType
        return sendPost("platform/getverificationcode", json, SecondBean::class.java, true, callBack);
    }
    /*
     忘记密码
       * */
    @BehaviorClick(code = "jjy-0152")
    fun updatePsw(code: String, newPwd: String, callBack: CallBack) {
        val json = jsonObject
        // The phone number comes from the MineSaveBean singleton's userTel, not from a parameter,
        // so that value must be set before this call.
        json["phoneNum"] = MineSaveBean.getInstance().userTel
        json["verificationCode"] = code
        // validateType is fixed to "2" here, while sendCode lets the caller pass it.
        json["validateType"] = "2"
        json["newPwd"] = newPwd
        sendPost("platform/updatepwdbycode", json, null, true, callBack);

    }

    /*
       * 查询用户信息
        * */
    fun getuserhomepageinfo(callBack: CallBack) {
        // Sends no body and uses the overload without a progress flag; the reply is parsed as
        // HomeMineBean.
        sendPost("user/getuserhomepageinfo", null, HomeMineBean::class.java, callBack);
    }

    /*
       * 获取微信基本信息
        * */
    fun getwxbasicinfo(code: String, callBack: CallBack?) {
        val json = jsonObject
        json["code"] = code
        sendPost("platform/getwxbasicinfo", json, WxbasicinfoBean::class.java, true, callBack);
    }

    fun getGongMallStatus(callBack: CallBack?) {
    }
}
