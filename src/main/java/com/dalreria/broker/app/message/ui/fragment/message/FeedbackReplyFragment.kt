/*
 * Shows feedback reply messages built locally instead of fetched, since the request URL is empty.
 * initView fills the inherited adapter from the message_title_type string array, then adds 15dp
 * row spacing on a light background. setConvert binds nothing, and the beans carry only titles.
 */
package com.dalreria.broker.app.message.ui.fragment.message

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.FeedbackReplyListBean
import com.dalreria.broker.app.message.mvvm.model.SingleReadModel
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp

class FeedbackReplyFragment : BaseObjectFragement<SingleReadModel, FeedbackReplyListBean, FeedbackReplyListBean>() {

    override fun getColumnCount(): Int {
        return R.layout.message_item_feedback_reply
    }

    override fun getRequestUrl(): String {
        return ""
    }

    override fun getRequestParams(): JSONObject? {
        return null
    }

    override fun setTitle(): String {
        return "反馈消息"
    }

    override fun isInitLoad(): Boolean {
        return true
    }

    override fun initView() {
        super.initView()
        // The fragment must be attached here, because initTestData reads the string array through
        // context!!.
        adapter.setList(initTestData())

        headerLayout?.setmMenuOneIcon(R.mipmap.message_navigation_clear)
        headerLayout?.menuOneView?.setOnClickListener {

        }

        emptyLayout.setBackgroundResource(R.color.color_f8)
        // 15dp is converted to pixels and passed to the decoration together with the adapter's
        // header count.
        emptyLayout.listView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(context!!, 15F),
                0, 0, adapter.headerLayoutCount))
    }

    override fun setConvert(helper: ViewRecyclerHolder, model: FeedbackReplyListBean) {
    }

    /**
     * Makes one bean per string array entry with only title set; an empty array leaves the list
     * empty.
     */
    private fun initTestData(): List<FeedbackReplyListBean> {
        val messageTitle: Array<String> = context!!.resources.getStringArray(R.array.message_title_type)
        val list: ArrayList<FeedbackReplyListBean> = ArrayList()

        messageTitle.forEach {
            val feedbackReplyListBean = FeedbackReplyListBean()
            feedbackReplyListBean.title = it
            list.add(feedbackReplyListBean)
        }
        return list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
