/*
 * Callback for a batch upload: stored object keys on full success, otherwise failure.
 */
package com.dalreria.broker.app.huaweicloud.obs

interface UploadFilesListener {
    fun onSuccess(nameList: ArrayList<String>)
    fun onFail()

}
