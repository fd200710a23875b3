/*
 * Builds the request that saves a customer archive record and sends it, either as a plain POST or
 * through the file-upload path inherited from BaseUploadRepository. addcustomerinformation picks
 * the path by whether any local file paths were given. Both paths end in getParams, which copies
 * the RecordCustomParam fields into the shared jsonObject from the base repository and merges file
 * URLs into customerFileUrl. On the upload path the result reaches the caller only through the
 * CallBack.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.mvvm.interfaces.UploadFileInterface
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseUploadRepository
import com.dalreria.broker.app.customer.mvvm.eneitys.RecordCustomParam
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.RxDataTool

class RecordCustomRepository : BaseUploadRepository() {


    /**
     * Returns the sendPost result when there are no files, and an empty string once the upload has
     * been started, so callers should read the outcome from callback rather than from the return
     * value.
     */
    @BehaviorClick
    fun addcustomerinformation(
        recordCustom: RecordCustomParam,
        callback: CallBack?,
        behaviorCode: String,
        paths: ArrayList<String>
    ): String? {
        // With no files, getParams gets an empty list, so customerFileUrl is sent as the record's
        // existing value, unchanged.
        if (paths.isEmpty()) {
            return sendPost("customer/customer/addcustomerinformation",
                getParams(recordCustom, paths),
                String::class.java, true, callback)
        } else {
            // The body is built lazily: sendToFile supplies its image list to getParameters, which
            // forwards it to getParams together with the same record.
            val uploadFileInterface = object : UploadFileInterface {
                override fun getParameters(imageList: ArrayList<String>): JSONObject? {
                    return getParams(recordCustom, imageList)
                }
            }
            sendToFile(
                "customer/customer/addcustomerinformation",
                "正在上传资料...",
                null,
                callback,
                uploadFileInterface,
                *paths.toTypedArray()
            )
        }
        // Reached only on the upload path; the upload request's outcome is delivered to callback,
        // not returned here.
        return ""
    }

    /**
     * Fills the base repository's jsonObject with the record fields under fixed keys, copying each
     * value as it stands.
     */
    fun getParams(recordCustom: RecordCustomParam, imageList: ArrayList<String>): JSONObject {
        val jsonObject = jsonObject
        jsonObject["brokerCustomArchivesId"] = recordCustom.brokerCustomArchivesId
        jsonObject["archivesName"] = recordCustom.archivesName
        jsonObject["archivesSex"] = recordCustom.archivesSex
        jsonObject["archivesTel"] = recordCustom.archivesTel
        jsonObject["propertyType"] = recordCustom.propertyType
        jsonObject["idealArea"] = recordCustom.idealArea
        jsonObject["intendHouseType"] = recordCustom.intendHouseType
        jsonObject["intendPrice"] = recordCustom.intendPrice
        jsonObject["houseUse"] = recordCustom.houseUse
        jsonObject["houseDecoration"] = recordCustom.houseDecoration
        jsonObject["paymentMethod"] = recordCustom.paymentMethod
        jsonObject["idealOther"] = recordCustom.idealOther
        jsonObject["ageRange"] = recordCustom.ageRange
        jsonObject["homeTypeName"] = recordCustom.homeTypeName
        jsonObject["maritalStatus"] = recordCustom.maritalStatus
        jsonObject["publicArchivesStatus"] = recordCustom.publicArchivesStatus
        jsonObject["houseBoughtInfo"] = recordCustom.houseBoughtInfo
        jsonObject["incomeLevel"] = recordCustom.incomeLevel
        jsonObject["industry"] = recordCustom.industry
        jsonObject["purchaseQualification"] = recordCustom.purchaseQualification
        jsonObject["creditSituation"] = recordCustom.creditSituation
        jsonObject["addressArea"] = recordCustom.addressArea
        jsonObject["workArea"] = recordCustom.workArea
        jsonObject["customerCharacteristics"] = recordCustom.customerCharacteristics
        jsonObject["customerSource"] = recordCustom.customerSource
        jsonObject["intendRegion"] = recordCustom.intendRegion
        jsonObject["demandNotes"] = recordCustom.demandNotes
        // Joins the images with commas, e.g. [b.jpg, c.jpg] becomes "b.jpg,c.jpg".
        if (imageList.isNotEmpty()) {
            var url = ""
            for (image in imageList) {
                if (url == "") {
                    url = image
                } else {
                    url += ",$image"
                }
            }
            // Existing file URLs are kept in front of the new ones: with customerFileUrl "a.jpg"
            // the example above yields "a.jpg,b.jpg,c.jpg"; when RxDataTool.isNullString reports
            // the old value empty, only the new list is sent.
            if (!RxDataTool.isNullString(recordCustom.customerFileUrl)) {
                url = recordCustom.customerFileUrl + "," + url
            }
            jsonObject["customerFileUrl"] = url
        } else {
            jsonObject["customerFileUrl"] = recordCustom.customerFileUrl
        }
        jsonObject["nextFollowTime"] = recordCustom.nextFollowTime
        return jsonObject
    }
}
