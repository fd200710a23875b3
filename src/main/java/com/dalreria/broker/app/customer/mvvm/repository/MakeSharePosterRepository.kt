/*
 * Extends BaseUploadRepository to save a business-card URL by post, and uploads an image by
 * passing the path straight to the inherited uploadImage.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * @Description 生成海报
 */

class MakeSharePosterRepository : BaseUploadRepository() {

    //保存名片
    fun savaBusinessCard(businessCardUrl: String, callback: CallBack?) {
        val jsonObject = getJsonObject()
        jsonObject.put("businessCardUrl", businessCardUrl)
        // Passes null as the response type along with false, and the return value is discarded.
        sendPost("user/uploadbusinesscard", jsonObject, null, false, callback)
    }

    /**
     * 上传图片
     */
    fun upCardUrl(url: String, callBack: CallBack) {
        uploadImage(url, callBack)
    }
}
