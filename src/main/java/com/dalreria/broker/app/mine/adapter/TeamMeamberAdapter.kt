/*
 * Fills a team-detail row from one MemberDetailBean. Seven text fields are copied straight into
 * their views, and a signing section is shown or hidden based on showStatus.
 */
package com.dalreria.broker.app.mine.adapter

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.TeamMemberBean
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * Uses the base adapter's context-taking constructor, which takes the layout id after the data
 * list.
 */
class TeamMeamberAdapter(context: Context, datas: List<TeamMemberBean.MemberDetailBean>) :
    CommonRecyclerAdapter<TeamMemberBean.MemberDetailBean>(
        context, datas, R.layout.mine_item_team_detail
    ) {
    override fun convert(helper: ViewRecyclerHolder, item: TeamMemberBean.MemberDetailBean) {
        helper.setText(R.id.customName, item.customName)
        helper.setText(R.id.buildingProjectName, item.buildingProjectName)
        helper.setText(R.id.recordTime, item.recordTime)
        helper.setText(R.id.onlineSignAmount, item.onlineSignAmount)
        helper.setText(R.id.actualRewardAmount, item.actualRewardAmount)
        helper.setText(R.id.recordStatus, item.recordStatus)
        helper.setText(R.id.recordChannel, item.recordChannel)

        // Only a showStatus of exactly 1 shows cl_sige, and any other value hides it. This also
        // hides the section on a row recycled from a member that showed it.
        val clSige = helper.convertView.findViewById<ConstraintLayout>(R.id.cl_sige)
        clSige.visibility = if (1 == item.showStatus) View.VISIBLE else View.GONE

    }
}
