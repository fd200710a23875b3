/*
 * Wraps the broker's business-card and sharing endpoints: card buildings, the WeChat account and
 * personal image, articles and friend-circle posters. Most methods put their arguments under fixed
 * keys in the object from getJsonObject(), then hand the endpoint path, that body, a bean class
 * and the caller's callback to the inherited sendPost. Methods that take no arguments pass null as
 * the body, and some calls use the sendPost overload that takes an extra true flag. The image
 * upload goes through sendToFile instead, which builds its form parameters through an
 * UploadFileInterface from a list of names. The class declares no fields of its own.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.mine.mvvm.eneitys.ArticleListBean
import com.dalreria.broker.app.mine.mvvm.eneitys.BrokerUserInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.BusinessCardBuildingBean
import com.dalreria.broker.app.mine.mvvm.eneitys.FriendspicBean
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import java.io.File

class GetCustomRepository : AttachmentPopularityValueRepository() {
    //添加楼盘到个人名片
    //楼盘ID集合
    fun addbuildings(
        ids: MutableList<String>,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        // The whole id list goes under buildingProjectIds, so adding several buildings takes one
        // request; an empty list is still sent.
        jsonObject["buildingProjectIds"] = ids

        // Parsed as BusinessCardBuildingBean, the same bean listaddedbuildings uses.
        sendPost("businesscard/addbuildings", jsonObject, BusinessCardBuildingBean::class.java,callback)
    }
    //删除个人名片上的楼盘
    fun deletebuilding(
        brokerBusinessCardBuildingId: String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["brokerBusinessCardBuildingId"] = brokerBusinessCardBuildingId

        // This call, topbuilding and updatewechataccount pass String as the result class rather
        // than a bean.
        sendPost("businesscard/deletebuilding", jsonObject, String::class.java,callback)
    }
    //删除私有文章
    @BehaviorClick(code = "jjy-0284")
    fun deletecustomerprivatearticle(
        brokerGetCustomerArticleId: Int,
        callback: CallBack
    ) : String? {
        val jsonObject = getJsonObject()
        // The id is an Int here, while every other id in this class is a String.
        jsonObject["brokerGetCustomerArticleId"] = brokerGetCustomerArticleId

        // The only method in this class that returns sendPost's value to its caller; the others
        // drop it.
        return sendPost("share/deletecustomerprivatearticle", jsonObject, FriendspicBean::class.java,true,callback)
    }
    // 获取电子名片分享数据
    fun electronicbusinesscard(
        callback: CallBack
    ) {
        // A null body is passed because the method takes no arguments.
        sendPost("share/electronicbusinesscard", null, ActDetailBean.ShareInfoEntityBean::class.java,true,callback)
    }
    // 获取文章列表
    fun getallcustomerarticle(
        pageNum:Int,
        articleType:Int,
        cityId:Int?,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum
        jsonObject["articleType"] = articleType
        // cityId is nullable and goes into the body as given, null included.
        jsonObject["cityId"] = cityId

        sendPost("share/getallcustomerarticle", jsonObject, ArticleListBean::class.java,callback)
    }
    // 获取朋友圈海报列表
    fun getallfriendspic(
        pageNum: Int,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum

        sendPost("share/getallfriendspic", jsonObject, FriendspicBean::class.java,callback)
    }
    // 获取经纪人的名片信息
    fun getbrokeruserinfo(
        callback: CallBack
    ) {

        sendPost("businesscard/getbrokeruserinfo", null, BrokerUserInfoBean::class.java,callback)
    }
    // getfriendspicinvitationinfo根据海报ID,获取海报信息
    fun getfriendspicinvitationinfo(
        brokerGetCustomerFriendsPicId:String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["brokerGetCustomerFriendsPicId"] = brokerGetCustomerFriendsPicId

        // Asks for the same ShareInfoEntityBean type as electronicbusinesscard.
        sendPost("share/getfriendspicinvitationinfo", jsonObject, ActDetailBean.ShareInfoEntityBean::class.java,true,callback)
    }
    // 根据分享文章ID,获取文章详情
    fun getsharearticle(
        brokerGetCustomerFriendsArticleId:String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["brokerGetCustomerFriendsArticleId"] = brokerGetCustomerFriendsArticleId

        // Same path, key and bean as getsharearticle in HaoWenDetailsRepository.
        sendPost("share/getsharearticle", jsonObject, ArticleShareBean::class.java,true,callback)
    }
    //查看个人名片上的楼盘
    fun listaddedbuildings(
        pageNum: Int,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["pageNum"] = pageNum

        sendPost("businesscard/listaddedbuildings", jsonObject, BusinessCardBuildingBean::class.java,callback)
    }
    //置顶楼盘
    fun topbuilding(
        brokerBusinessCardBuildingId: String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["brokerBusinessCardBuildingId"] = brokerBusinessCardBuildingId

        sendPost("businesscard/topbuilding", jsonObject, String::class.java,callback)
    }
    // 根据海报ID,更新海报热度
    fun updatehotdegree(
        brokerGetCustomerFriendsPicId:String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["brokerGetCustomerFriendsPicId"] = brokerGetCustomerFriendsPicId

        // Keyed by poster id under the same key that getfriendspicinvitationinfo uses.
        sendPost("share/updatehotdegree", jsonObject, ArticleShareBean::class.java,true,callback)
    }

    //更新经纪人个人名片个人形象照
    //文件地址
    fun updatepersonalimage(
        file: File,
        callback: CallBack
    ) {

        // Takes sendToFile rather than sendPost, with a progress message text and the given file's
        // path as the last argument.
        sendToFile(
            "businesscard/updatepersonalimage", "正在上传头像...", null, callback,
            object : UploadFileInterface {
                // nameList must hold at least one entry, since nameList[0] throws
                // IndexOutOfBoundsException on an empty list; only the first name is put under the
                // file key.
                override fun getParameters(nameList: ArrayList<String>): JSONObject? {
                    val jsonObject = getJsonObject()
                    jsonObject["file"] = nameList[0]
                    return jsonObject
                }
            },
            file.path
        )
    }
    //更新经纪人个人名片微信
    fun updatewechataccount(
        wechatAccount:String,
        callback: CallBack
    ) {
        val jsonObject = getJsonObject()
        jsonObject["wechatAccount"] = wechatAccount

        // The account text is sent unchanged, and no check for empty text is made here.
        sendPost("businesscard/updatewechataccount", jsonObject, String::class.java,callback)
    }
}
