/*
 * Shows a searchable customer list and returns the tapped customer's name, phone and sex to the
 * calling activity as its result. searchContent is shared state: it is the only request parameter,
 * and it selects the empty-list message. fetchData and reLoading both reset pageIndex to 1 and set
 * isFirstLoad before calling loading, so every search or reset asks for the first page again.
 */
package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.CutomerListBean
import com.dalreria.broker.app.home.mvvm.model.BaseEmptyModel
import com.dalreria.broker.app.home.utils.EtUtils
import com.dalreria.broker.app.widget.ClearEditText
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @fileName: CustomerListFragment.kt
 * @feature: {客户列表}
 */
class CustomerListFragment : BaseObjectFragement<BaseEmptyModel, CutomerListBean, CutomerListBean>() {
    /**
     * An empty value means an unfiltered request and the plain "no data" message.
     */
    private var searchContent :String =""

    private fun fetchData(searchText:String){
        this.pageIndex=1
        isFirstLoad=true
        searchContent=searchText
        loading()
    }
    /**
     * Clears the search text, so the next request is unfiltered.
     */
    private fun reLoading(){
        this.pageIndex=1
        isFirstLoad=true
        searchContent=""
        loading()
    }
    override fun initView() {
        requireView().findViewById<ClearEditText>(R.id.edit_search).hint="请输入客户姓名、手机号"
        // The first callback searches with the trimmed box text, and the second calls reLoading to
        // drop the filter.
        EtUtils.setSearchEt(this.requireView().findViewById<ClearEditText>(R.id.edit_search),{
            fetchData(requireView().findViewById<ClearEditText>(R.id.edit_search).text.toString().trim())},{
            //点击监听
            reLoading()
        },requireActivity())
        super.initView()
        // The empty mode is set after super.initView(), once the base class has set up
        // emptyLayout.
        emptyLayout.setMode(1)
    }

    /**
     * Because searchContent stays set after a search, an empty result then reads as "no such
     * customer" instead of "no data".
     */
    override fun emptyMessage(): String {
        return if (TextUtils.isEmpty(searchContent)){
            "暂无数据"
        }else{
            "无该客户，请检查输入是否准确"
        }
    }

    override fun getColumnCount(): Int {
        return R.layout.home_item_customerlist
    }

    override fun getRequestParams(): JSONObject {
        val json= JSONObject()
        // Sent even when empty; the same key carries both a name and a phone-number search, as the
        // hint invites either.
        json.put("searchContent",searchContent)
        return json
    }

    override fun setConvert(holder: ViewRecyclerHolder?, bean: CutomerListBean?) {
        //绑定布局
        holder?.setText(R.id.tv_name,bean?.archivesName)//绑定属性
        holder?.setText(R.id.tv_phone,bean?.archivesTel)//绑定属性
        holder?.itemView!!.setOnClickListener{
            val intent = Intent()
            intent.putExtra("name",bean?.archivesName)
            // Extras are read from the bound bean when the row is tapped, so a null bean gives
            // null extras rather than an error.
            intent.putExtra("tel",bean?.archivesTel)
            intent.putExtra("sex",bean?.archivesSex)
            thisActivity.setResult(Activity.RESULT_OK, intent)
            finishActivity()
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_search
    }

    override fun getRequestUrl(): String {
        return "house/getCustomerPool"
    }


    override fun setTitle(): String {
        return "客户列表"
    }

    override fun isInitLoad(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
