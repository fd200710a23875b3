package com.dalreria.broker.app.message.ui.fragment.message

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.ReportHandlingListBean
import com.dalreria.broker.app.message.mvvm.model.SingleReadModel
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp

/**
 *举报处理结果
 */
class ReportHandlingFragment :
    BaseObjectFragement<SingleReadModel, ReportHandlingListBean, ReportHandlingListBean>() {
    override fun getRequestUrl(): String {
        // This is the list endpoint. getRequestParams returns null, so no extra parameters are
        // sent.
        return "/adviser/notice/listtipoffresult"
    }

    override fun getRequestParams(): JSONObject? {
        return null
    }


    override fun setTitle(): String {
        return "举报处理消息"
    }

    override fun initPage() {
        super.initPage()
        emptyLayout.setBackgroundResource(R.color.color_f8)
        // Only the fourth spacing argument is set: 15dp converted to pixels for the device. The
        // header count is passed so header rows can be told apart.
        emptyLayout.listView.addItemDecoration(
            SpaceItemDecoration(
                0,
                0,
                0,
                ForPxTp.dp2px(context, 15f),
                0, 0,
                adapter.headerLayoutCount
            )
        )
    }

    /**
     * Supplies the item layout for each row.
     */
    override fun getColumnCount(): Int {
        return R.layout.message_item_report_handling
    }

    /**
     * The first page loads as soon as the screen opens.
     */
    override fun isInitLoad(): Boolean {
        return true
    }

    override fun setConvert(helper: ViewRecyclerHolder, model: ReportHandlingListBean) {
        helper.setText(R.id.tvContent, model.adviceContent)
        helper.setText(R.id.tvAskTime, model.adviceTime)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
