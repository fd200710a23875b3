/*
 * Binds each TeamBean to one row of the team list, filling the broker name, phone, first login
 * time, total reward and optional remark and channel labels. Tapping a row opens
 * TeamMemberFragment with that broker's id. Every optional label is shown or hidden in both
 * branches because row views are reused, so a view hidden for an earlier item would otherwise stay
 * hidden.
 */
package com.dalreria.broker.app.mine.adapter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dalreria.broker.app.base.utils.ChannelType
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.TeamBean
import com.dalreria.broker.app.mine.ui.fragment.TeamMemberFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

/**
 * 类    名 ： MyTeamAdapter
 * 功    能 ：我的团队
 */
class MyTeamAdapter(context: Context, datas: List<TeamBean>) :
        CommonRecyclerAdapter<TeamBean>(context, datas, R.layout.mine_item_my_team) {

    /**
     * The name text is always set, and only its visibility depends on the value. An exactly empty
     * name hides the label.
     */
    override fun convert(helper: ViewRecyclerHolder, item: TeamBean) {
        helper.setText(R.id.tv_brokerName, item.brokerName)
        val brokerName = helper.getView(R.id.tv_brokerName) as TextView
        if (item.brokerName.equals("")) {
            brokerName.visibility = View.GONE
        } else {
            brokerName.visibility = View.VISIBLE
        }
        val tv_remark = helper.convertView.findViewById(R.id.tv_remark) as TextView
        // A remark that RxDataTool treats as null or empty hides the label. Otherwise it is
        // wrapped in parentheses, so a remark of VIP shows as (VIP).
        if (RxDataTool.isNullString(item.remark)) {
            tv_remark.visibility = View.GONE
        } else {
            tv_remark.visibility = View.VISIBLE
            helper.setText(R.id.tv_remark, "(" + item.remark + ")")
        }
        helper.setText(R.id.tv_brokerTel, item.brokerTel)
        helper.setText(R.id.tv_firstLoginTime, item.firstLoginTime)
        helper.setText(R.id.totalActualRewardAmount, item.totalActualRewardAmount)
        // A new listener is set on every bind, which replaces the one from the item this view
        // showed before.
        helper.itemView.setOnClickListener {
            //经纪人明细
            val bundle = Bundle()

            // The id is passed as text under the key brokerUserId, converted with toString().
            bundle.putString("brokerUserId", item.brokerUserId.toString())
            RxFragmentUtil.startFragment(f(), TeamMemberFragment::class.java, bundle)
        }

        //渠道
        if (!item.recordChannels.equals("")) {
            // A non-empty channel code makes the label visible first. The catch below hides it
            // again when the code cannot be converted.
            val recordChannel = helper.getView(R.id.recordChannel) as TextView
            recordChannel.visibility = View.VISIBLE
            try {
                // recordChannels holds a numeric code as text. It is parsed with toInt() and
                // mapped to a label by ChannelType; text that is not a number throws and hides
                // the label.
                helper.setText(R.id.recordChannel, ChannelType.channelType(item.recordChannels.toInt()))
            } catch (ex: Exception) {
                recordChannel.visibility = View.GONE
            }
        } else {
            // An empty channel code hides the label without any parsing.
            val recordChannel = helper.getView(R.id.recordChannel) as TextView
            recordChannel.visibility = View.GONE
        }


    }
}
