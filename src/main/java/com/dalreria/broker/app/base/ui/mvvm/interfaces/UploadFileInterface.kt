/*
 * Declares one call that turns a list of names into nullable JSON parameters.
 */
package com.dalreria.broker.app.base.ui.mvvm.interfaces

import com.alibaba.fastjson.ktx.JSONObject

import java.util.ArrayList

interface UploadFileInterface {
     fun getParameters(nameList: ArrayList<String> ): JSONObject?
}
