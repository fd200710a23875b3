/*
 * Saves and loads the user's personal home page. Saving takes one of two paths. With no local head
 * image path, it posts the fields as plain JSON. Otherwise it hands the file to the upload helper,
 * which calls back for parameters that hold the same fields plus the uploaded file name, and posts
 * them to the same endpoint. Loading posts no body and parses the reply as PersonalBean.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import android.text.TextUtils
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.comm.library.live.interfaces.CallBack

class EditPeopleRepostiory : BaseUploadRepository() {
    fun savepersonalhomepage(
        name: String, tags: Array<String>, shopbrokerHeadUrl: String,
        headUrlFilePath: String, personalDescrition: String, mainPlot: Array<String>, callBack: CallBack
    ) {
        // An empty headUrlFilePath skips the upload, so only the existing shopbrokerHeadUrl string
        // is sent and no shopbrokerHeadUrlFile field is added.
        if (TextUtils.isEmpty(headUrlFilePath)) {
            val jsonObject = jsonObject
            jsonObject["name"] = name
            jsonObject["tags"] = tags
            jsonObject["shopbrokerHeadUrl"] = shopbrokerHeadUrl
            jsonObject["personalDescrition"] = personalDescrition
            jsonObject["mainPlot"] = mainPlot
            sendPost(
                "shopbroker/savepersonalhomepage",
                jsonObject,
                null,
                true,
                callBack
            )
        } else {
            sendToFile(
                "shopbroker/savepersonalhomepage", "正在上传资料...", null,
                callBack, object : UploadFileInterface {
                    // Receives the names produced for the uploaded files. Only headUrlFilePath is
                    // passed for upload, so the name at index 0 is taken as the head image and
                    // that index must exist.
                    override fun getParameters(nameList: ArrayList<String>): JSONObject {
                        val jsonObject: JSONObject = jsonObject
                        jsonObject["name"] = name
                        jsonObject["tags"] = tags
                        jsonObject["shopbrokerHeadUrl"] = shopbrokerHeadUrl
                        jsonObject["shopbrokerHeadUrlFile"] = nameList[0]
                        jsonObject["personalDescrition"] = personalDescrition
                        jsonObject["mainPlot"] = mainPlot
                        return jsonObject
                    }
                }, headUrlFilePath
            )
        }
    }

    fun personalhomepage(callBack: CallBack) {
        sendPost(
            "shopbroker/personalhomepage",
            null,
            PersonalBean::class.java,
            true,
            callBack
        )
    }
}
