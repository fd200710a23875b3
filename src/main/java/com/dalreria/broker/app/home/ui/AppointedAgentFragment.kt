/*
 * Lists the agents of one project and hands the tapped agent back to the calling activity as its
 * result. The base fragment loads house/getAgentList on open, with the parameters from
 * getRequestParams, and binds each row through setConvert. Pull-to-refresh is turned off.
 */
package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.AppointedAgentBean
import com.dalreria.broker.app.home.mvvm.model.BaseEmptyModel
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

class AppointedAgentFragment :
    BaseObjectFragement<BaseEmptyModel, AppointedAgentBean, AppointedAgentBean>() {

    override fun initView() {
        super.initView()
        emptyLayout.setMode(0)
    }

    override fun getColumnCount(): Int {
        // Returns a layout resource id, not a number; setConvert reads tv_message from views built
        // with it.
        return R.layout.home_item_layout_focus
    }

    override fun getRequestParams(): JSONObject {
        val json = JSONObject()
        // With no arguments bundle the value is null, and with the key missing getInt yields 0.
        json.put("projectInfoId", arguments?.getInt("projectInfoId"))
        return json
    }

    override fun setConvert(holder: ViewRecyclerHolder?, bean: AppointedAgentBean?) {
        holder?.setText(R.id.tv_message, bean?.agentName)//绑定属性
        holder?.itemView!!.setOnClickListener {
            val intent = Intent()
            intent.putExtra("message",bean?.agentName)
            intent.putExtra("mId",bean?.agentId)
            // Type "1" here and "2" in AppointedConsultantFragment let the receiver tell which
            // picker answered; message and mId carry the agent's name and id.
            intent.putExtra("type","1")
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.fragment_base_list
    }

    override fun getRequestUrl(): String {
        return "house/getAgentList"
    }


    override fun setTitle(): String {
        return "指定代理商"
    }

    override fun isInitLoad(): Boolean {
        return true
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
