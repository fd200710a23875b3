/*
 * Lists system notices from the listsystem endpoint, using the same base list fragment and the
 * same row layout as the secretary list. The header clear button sends three notice types to
 * SingleReadModel.setSingleRead. A showSuccess call with state 1 then zeroes isRead on every
 * loaded row and redraws the list. Each row shows its text and an optional image, and a tap opens
 * NoticeDetailFragement with an adviceType chosen from jpushType.
 */
package com.dalreria.broker.app.message.ui.fragment.message

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.SystemNotificationListBean
import com.dalreria.broker.app.message.mvvm.model.SingleReadModel
import com.dalreria.broker.app.base.utils.SpaceItemDecoration
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

/**
 * 系统消息列表
 */
class SystemNotificationFragment : BaseObjectFragement<SingleReadModel, SystemNotificationListBean, SystemNotificationListBean>() {

    override fun initView() {
        super.initView()
        getHeaderLayout()?.apply {
            setmMenuOneIcon(R.mipmap.message_navigation_clear)
            menuOneView?.let {
                it.setOnClickListener {
                    // All three types go in one request, so a single tap covers each of them.
                    model.setSingleRead(ArrayList<String>().apply {
                        add("projectAlert")//项目警报
                        add("brokerSystem")//系统通知
                        add("brokerCircleLimitNotice")//经纪圈限制通知
                    })
                }
            }
        }
        emptyLayout.apply {
            setBackgroundResource(R.color.color_f8)
            // This is the same 15dp row spacing as the secretary list, with the adapter's header
            // count passed to the decoration.
            listView.addItemDecoration(SpaceItemDecoration(0, 0, 0, ForPxTp.dp2px(this@SystemNotificationFragment.context, 15.0f), 0, 0, this@SystemNotificationFragment.adapter.headerLayoutCount))
        }
    }

    override fun getRequestParams(): JSONObject? = null


    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            1 -> {
                // Zeroing isRead makes setConvert hide ivIsRead for every loaded row on the redraw
                // that follows.
                adapter.data.forEach {
                    it.isRead = 0
                }
                adapter.adaperNotifyDataSetChanged()
                toast("清除成功")
            }
        }
    }

    override fun getRequestUrl(): String = "/adviser/notice/listsystem"

    /**
     * Reuses the secretary row layout. Its recyclerView is never touched here, so it keeps
     * whatever visibility the layout gives it.
     */
    override fun getColumnCount(): Int = R.layout.message_item_small_secretary

    override fun setConvert(helper: ViewRecyclerHolder, item: SystemNotificationListBean) {

        helper.apply {
            val mainLayout = helper.getView<ConstraintLayout>(R.id.main)
            val tvTitle = getView<TextView>(R.id.tvTitle)
            val tvContent = getView<TextView>(R.id.tvContent)
            val tvTime = getView<TextView>(R.id.tvTime)
            val ivIsRead = getView<ImageView>(R.id.ivIsRead)
            val ivVedioCover = getView<ImageView>(R.id.ivVedioCover)
            tvTitle.text = item.adviceTitle
            tvContent.text = item.adviceContent
            tvTime.text = item.adviceTime
            // Visibility is set on every bind from whether RxDataTool.isNullString reports
            // jpushImage as missing, so a recycled row does not keep another item's image slot.
            ivVedioCover.visibility = if (RxDataTool.isNullString(item.jpushImage)) View.GONE else View.VISIBLE
            // The image load runs even when the view has been set to GONE.
            ImageLoaderManager.loadImage(item.jpushImage, ivVedioCover)
            // Any non-zero isRead shows the icon, and only 0 hides it.
            if (item.isRead != 0) {
                ivIsRead.visibility = View.VISIBLE
            } else {
                ivIsRead.visibility = View.GONE
            }
            // The listener is replaced on every bind, so a recycled row opens the notice it was
            // bound to last.
            mainLayout.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("adviceId", item.adviceId)
                // Example: "projectAlert" sends adviceType "1", while "brokerSystem",
                // "brokerCircleLimitNotice" or any other value sends "2".
                when (item.jpushType) {
                    "projectAlert" -> {
                        bundle.putString("adviceType", "1")
                    }
                    else -> {
                        bundle.putString("adviceType", "2")
                    }
                }
                RxFragmentUtil.startFragment(this@SystemNotificationFragment.context, NoticeDetailFragement::class.java, bundle)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String = "系统消息"

    override fun isInitLoad(): Boolean = true
}
