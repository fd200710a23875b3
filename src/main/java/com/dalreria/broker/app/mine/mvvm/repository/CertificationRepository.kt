/*
 * Submits a broker's shop information, uploading images first when any need it, and fetches the
 * stored information. editinfo sorts the images by type, so one call goes either straight to a
 * POST or through sendToFile. In the sendToFile case, the listener builds the request body from
 * the uploaded file names.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.mine.mvvm.eneitys.PictureBean
import com.dalreria.broker.app.mine.mvvm.eneitys.StoreBrokerBean
import com.dalreria.comm.library.live.interfaces.CallBack

class CertificationRepository : BaseUploadRepository() {
    fun editinfo(
        brokerCircleShopbrokerApplyId: String,
        shopName: String,
        shopAddress: String,
        shopPhotos: List<PictureBean>,
        shopbrokerPhoto: PictureBean,
        currentLatitude: String,
        currentLongitude: String,
        callBack: CallBack?
    ) {
        val mList = ArrayList<String>()
        val mUrl = ArrayList<String>()
        // Type 1 images are queued in mList for upload, and type 2 images are kept in mUrl to be
        // sent as they are. Images of any other type are dropped from shopPhotos.
        if (shopPhotos.isNotEmpty()) {
            for (b in shopPhotos) {
                if (b.type == 1) {
                    mList.add(b.image)
                } else if (b.type == 2) {
                    mUrl.add(b.image)
                }
            }
        }
        // The broker photo is appended after all shop photos, so it is always the last file
        // uploaded.
        if (shopbrokerPhoto.type == 1) {
            mList.add(shopbrokerPhoto.image)
        }
        // With nothing to upload, the request is posted directly, and shopbrokerPhoto is sent as
        // the image value it already holds.
        if (mList.isEmpty()) {
            val jsonObject = jsonObject
            jsonObject.put("brokerCircleShopbrokerApplyId", brokerCircleShopbrokerApplyId)
            jsonObject.put("shopName", shopName)
            jsonObject.put("shopAddress", shopAddress)
            jsonObject.put("shopPhotos", mUrl)
            jsonObject.put("shopbrokerPhoto", shopbrokerPhoto.image)
            jsonObject.put("currentLatitude", currentLatitude)
            jsonObject.put("currentLongitude", currentLongitude)

            sendPost("shopbroker/editinfo", jsonObject, null, true, callBack)
        } else {
            val listener: UploadFileInterface = object : UploadFileInterface {
                override fun getParameters(nameList: ArrayList<String>): JSONObject? {
                    val jsonObject = jsonObject
                    // headUrl takes the first uploaded name before the broker photo is removed, so
                    // if only the broker photo was uploaded, headUrl and shopbrokerPhoto get the
                    // same name.
                    jsonObject.put("headUrl", nameList[0])
                    // the broker photo was uploaded last, so its name is the last entry
                    if (shopbrokerPhoto.type == 1) {
                        jsonObject.put("shopbrokerPhoto", nameList[nameList.size - 1])
                        nameList.removeAt(nameList.size - 1)
                    } else {
                        jsonObject.put("shopbrokerPhoto", shopbrokerPhoto.image)
                    }
                    if (nameList.isNotEmpty()) {
                        // Example: shop photos A (type 1), B (type 2) and C (type 1) with broker
                        // photo D (type 1) give mList [A, C, D] and mUrl [B]. Returned names [a,
                        // c, d] set shopbrokerPhoto to d and shopPhotos to [B, a, c].
                        mUrl.addAll(nameList)
                    }

                    jsonObject.put("shopPhotos", mUrl)
                    jsonObject.put("brokerCircleShopbrokerApplyId", brokerCircleShopbrokerApplyId)
                    jsonObject.put("shopName", shopName)
                    jsonObject.put("shopAddress", shopAddress)
                    jsonObject.put("currentLatitude", currentLatitude)
                    jsonObject.put("currentLongitude", currentLongitude)
                    return jsonObject
                }
            }

            // The message string is passed to sendToFile along with the listener that builds the
            // body, and the queued images are spread as file arguments.
            sendToFile(
                "shopbroker/editinfo",
                "正在上传资料...",
                null,
                callBack,
                listener,
                *mList.toTypedArray()
            )
        }
    }

    fun getinfo(callBack: CallBack) {
        // Sends no body and parses the reply as a StoreBrokerBean.
        sendPost("shopbroker/getinfo", null, StoreBrokerBean::class.java, callBack)
    }
}
