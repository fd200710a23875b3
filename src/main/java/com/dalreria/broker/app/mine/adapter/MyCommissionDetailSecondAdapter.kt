/*
 * Binds second-level reward detail records. Each row's status chooses the status colour and which
 * timestamp is shown, and only status-1 rows show a checkbox, which reflects item.isChecked. Code,
 * status text, broker name, phone, amount and settlement method are filled for every row. A row
 * tap goes through toCommissionDetailFragment, which opens CommissionDetailFragment with the
 * record's id.
 */
package com.dalreria.broker.app.mine.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommissionSecondBean
import com.dalreria.broker.app.mine.ui.fragment.CommissionDetailFragment
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxFragmentUtil

class MyCommissionDetailSecondAdapter(data: MutableList<MyCommissionSecondBean.CommissionListBean>) :
    CommonRecyclerAdapter<MyCommissionSecondBean.CommissionListBean>(R.layout.mine_item_mycommissiondetail_second, data) {

    /**
     * Puts levelRewardDetailId in the bundle for the fragment and returns a JSON object holding
     * levelRewardDetailCode. The click listener discards that return value, and the method carries
     * the BehaviorClick annotation with code jjy-0126.
     */
    @BehaviorClick(code = "jjy-0126")
    private fun toCommissionDetailFragment(levelRewardDetailId: Int, levelRewardDetailCode: String): JSONObject {
        val json = JSONObject()
        json["levelRewardDetailCode"] = levelRewardDetailCode
        val bundle = Bundle()
        bundle.putInt("levelRewardDetailId", levelRewardDetailId)
        RxFragmentUtil.startFragment(context, CommissionDetailFragment::class.java, bundle)
        return json
    }

    override fun convert(helper: ViewRecyclerHolder, item: MyCommissionSecondBean.CommissionListBean) {
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val checkBox = helper.getView<CheckBox>(R.id.checked)
        checkBox.isChecked = item.isChecked
        // Reset to hidden before the status branch, so a recycled view from a status-1 row does
        // not keep its checkbox; only status 1 shows it again.
        checkBox.visibility = View.GONE

        when (item.status) {
            1 -> {
                checkBox.visibility = View.VISIBLE
                tvStatus.setTextColor(Color.parseColor("#ff9600"))
                // Each status shows a different timestamp: status 1 the creation time, 2 the apply
                // time, 3 the pay time, each with its own label.
                helper.setText(R.id.tv_time,"创建时间：${item.createTime}")
            }
            2 -> {
                tvStatus.setTextColor(Color.parseColor("#6dbf5e"))
                helper.setText(R.id.tv_time,"申请发放时间：${item.applyTime}")
            }
            3 -> {
                tvStatus.setTextColor(Color.parseColor("#868686"))
                helper.setText(R.id.tv_time,"审核时间：${item.payTime}")
            }
            else -> {
                tvStatus.setTextColor(Color.parseColor("#868686"))
                helper.setText(R.id.tv_time, "")
            }
        }

        helper.setText(R.id.tv_num, item.levelRewardDetailCode)
        // The status text is set after the colour branch, so each status shows its own statusStr
        // in the colour chosen above.
        helper.setText(R.id.tv_status, item.statusStr)
        helper.setText(R.id.tv_name, item.brokerName)
        helper.setText(R.id.tv_tel, item.brokerTel)
        helper.setText(R.id.tv_price, item.actualRewardAmount)
        helper.setText(R.id.tv_settleMethod, item.settleMethodName)

        // The whole row opens the detail, using this record's id and code captured when the row is
        // bound.
        helper.convertView.setOnClickListener {
            toCommissionDetailFragment(item.levelRewardDetailId, item.levelRewardDetailCode)
        }
    }
}
