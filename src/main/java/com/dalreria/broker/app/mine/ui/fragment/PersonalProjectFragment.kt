/*
 * Configures a paged list in BaseObjectFragement. Requests go to the brokercirclevideoalltypelist
 * path with otherBrokerUserId, pageNum and type 3, items use mine_item_project, and isInitLoad
 * returns true.
 */
package com.dalreria.broker.app.mine.ui.fragment

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.base.ui.mvvm.model.BaseEmptyModel
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.ProjectDetailIntroductionBean

class PersonalProjectFragment : BaseObjectFragement<BaseEmptyModel<*>, ProjectDetailIntroductionBean, ProjectDetailIntroductionBean>() {

    /**
     * Both fields are read each time getRequestParams builds the body, so the values assigned
     * before a request are the ones sent. pageNum starts at 1 and otherBrokerUserId starts empty.
     */
    var otherBrokerUserId : String = ""
    var pageNum : Int = 1
    override fun getRequestUrl(): String {
        return "brokercirclevideo/brokercirclevideoalltypelist"
    }

    override fun getRequestParams(): JSONObject {
        return JSONObject().apply {
            put("otherBrokerUserId",otherBrokerUserId)
            put("pageNum",pageNum)
            put("type",3)
        }
    }

    override fun getColumnCount(): Int {
        return R.layout.mine_item_project
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_emptylayout
    }

    override fun initView() {
        super.initView()
    }

    override fun isInitLoad(): Boolean {
        return true
    }

}
