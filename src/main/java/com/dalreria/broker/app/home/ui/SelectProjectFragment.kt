package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBen
import com.dalreria.broker.app.home.mvvm.model.SelectProjectModel
import com.dalreria.broker.app.location.LocationUtil
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * 选择项目
 *
 * The report form (ReportFragment) opens this for a result: the projects of the current city, a
 * page at a time; tapping one returns it as "projectInfo" (ProjectListBen) and closes the page.
 */
class SelectProjectFragment :
    BaseObjectFragement<SelectProjectModel, ProjectListBen, ProjectListBen>() {

    override fun setTitle(): String = "选择项目"

    override fun getColumnCount(): Int {
        // The row layout, as BaseObjectFragement names it.
        return R.layout.home_item_select_project
    }

    override fun getRequestUrl(): String = "customer/project/getprojectlist"

    override fun getRequestParams(): JSONObject {
        val json = JSONObject()
        json.put("cityName", LocationUtil.getLocationgDetail()?.city)
        return json
    }

    override fun isInitLoad(): Boolean = true

    override fun setConvert(holder: ViewRecyclerHolder?, bean: ProjectListBen?) {
        holder?.setText(R.id.tv_project_name, bean?.projectName)
        holder?.setText(R.id.tv_address, bean?.address)
        holder?.setText(R.id.tv_price, bean?.commissionRule)
        holder?.itemView!!.setOnClickListener {
            val intent = Intent()
            intent.putExtra("projectInfo", bean)
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }
}
