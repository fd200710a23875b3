/*
 * Shows the user's feedback history loaded from /user/historicalfeedback with no params, one row
 * per FeedbackHistoricalBean. Each bound row shows the feedback text and time, an image grid when
 * feedbackImg is not empty, and a reply block only when replyId is set. Which of the two time
 * views is shown depends on whether the row has images.
 */
package com.dalreria.broker.app.message.ui.fragment.message

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.mine.mvvm.eneitys.FeedbackHistoricalBean
import com.dalreria.broker.app.message.mvvm.model.SingleReadModel
import com.dalreria.broker.app.widget.adapter.CommImageAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool

/**
 * @name FeedbackHistoricalFragment
 * @function 历史反馈
 */
@Route(path = "/message/FeedbackHistoricalFragment")
class FeedbackHistoricalFragment : BaseObjectFragement<SingleReadModel, FeedbackHistoricalBean, FeedbackHistoricalBean>() {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getColumnCount(): Int {
        return R.layout.message_item_feedback_historical
    }

    override fun initView() {
        super.initView()
        emptyLayout.setBackgroundResource(R.color.color_f8)
        emptyLayout.listView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(context!!, 15F),
                0, 0, adapter.headerLayoutCount))
    }

    override fun setConvert(helper: ViewRecyclerHolder, item: FeedbackHistoricalBean) {
        helper.setText(R.id.tv_content,item.feedbackContent)
        helper.setText(R.id.tv_createTime,item.createTime)
        helper.setText(R.id.tv_createTime_first,item.createTime)
        // A new image adapter is built on this row's recycler view at every bind.
        val commImageAdapter = CommImageAdapter(this, helper.getView<RecyclerView>(R.id.recycler), 3, null, null)

        // feedbackImg is comma separated, so "a.jpg,b.jpg" yields two entries; the split runs
        // before the emptiness check, but its result is used only when the string is not empty.
        val strings = item.feedbackImg.split(",")
        if (!RxDataTool.isNullString(item.feedbackImg)) {
            commImageAdapter.setList(strings)
            // With images, tv_createTime_first is passed true and tv_createTime false; the else
            // branch swaps them, so each bind sets both views.
            helper.setGone(R.id.tv_createTime_first,true)
            helper.setGone(R.id.tv_createTime,false)
        } else {
            helper.setGone(R.id.tv_createTime_first,false)
            helper.setGone(R.id.tv_createTime,true)
        }


        // Both branches set the reply block's visibility, so a recycled row never keeps an earlier
        // row's reply.
        if (!RxDataTool.isNullString(item.replyId)) {
            helper.getView<LinearLayout>(R.id.layout_back).visibility = View.VISIBLE
            helper.setText(R.id.tv_replyTime,item.replyTime)
            helper.setText(R.id.tv_replyContent,item.replyContent)
        } else {
            helper.getView<LinearLayout>(R.id.layout_back).visibility = View.GONE
        }


    }


    override fun getRequestUrl(): String {
        return "/user/historicalfeedback"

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

}
