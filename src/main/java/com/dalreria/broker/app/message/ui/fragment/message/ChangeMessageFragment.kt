/*
 * Shows a message list whose rows come from a local string array rather than from a network call,
 * since the request URL is empty and the params are null. initView builds its own
 * ChangeMessageAdapter from those rows, adds 15dp spacing and attaches the adapter to emptyLayout,
 * so setConvert is left empty and binds nothing.
 */
package com.dalreria.broker.app.message.ui.fragment.message

import com.alibaba.fastjson.ktx.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.adapter.ChangeMessageAdapter
import com.dalreria.broker.app.message.mvvm.eneitys.ChangeMessageListBean
import com.dalreria.broker.app.message.mvvm.model.SingleReadModel
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp

class ChangeMessageFragment : BaseObjectFragement<SingleReadModel, ChangeMessageListBean, ChangeMessageListBean>() {

    override fun getColumnCount(): Int {
        return 0
    }

    override fun getRequestUrl(): String {
        return ""
    }

    override fun getRequestParams(): JSONObject? {
        return null
    }

    override fun setTitle(): String {
        return "零钱消息"
    }

    override fun isInitLoad(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        headerLayout?.setmMenuOneIcon(R.mipmap.message_navigation_clear)
        headerLayout?.menuOneView?.setOnClickListener {

        }

        // The adapter is a local one seeded once from initTestData; its header count is read for
        // the spacing decoration before it is attached below.
        val adapter: BaseQuickAdapter<ChangeMessageListBean, BaseViewHolder> = ChangeMessageAdapter(initTestData())
        emptyLayout.setBackgroundResource(R.color.color_f8)
        // 15dp is converted to pixels through context!!, so the fragment must be attached here or
        // this line throws.
        emptyLayout.listView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(context!!, 15F),
                0, 0, adapter.headerLayoutCount))

        emptyLayout.setAdapter(adapter)
    }

    override fun setConvert(helper: ViewRecyclerHolder, model: ChangeMessageListBean) {
    }

    /**
     * Makes one bean per entry of message_title_type with only title set, so three array entries
     * give three rows and an empty array gives an empty list.
     */
    private fun initTestData(): List<ChangeMessageListBean> {
        val messageTitle: Array<String> = context!!.resources.getStringArray(R.array.message_title_type)
        val title: ArrayList<ChangeMessageListBean> = ArrayList()

        messageTitle.forEach {
            val changeMessageListBean = ChangeMessageListBean()
            changeMessageListBean.title = it
            title.add(changeMessageListBean)
        }
        return title
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
