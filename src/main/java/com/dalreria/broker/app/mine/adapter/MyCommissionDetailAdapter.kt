/*
 * Renders commission records in one of three list modes chosen by setType: mode 1 shows a checkbox
 * and only the creation time, while modes 2 and 3 show one or two extra time lines that collapse
 * behind an arrow. positionMap keeps the expanded adapter positions separately for each mode.
 * checkedList holds the selected commission numbers, and nums exposes them joined by commas.
 * Tapping a row opens a detail fragment, picked by the record's commissionType, and passes it the
 * number, the current mode and the type. setType must be called before rows are bound, because
 * convert reads type for every row.
 */
package com.dalreria.broker.app.mine.adapter

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommisionBean
import com.dalreria.broker.app.mine.ui.fragment.MyCommissionBonusDetailFragment
import com.dalreria.broker.app.mine.ui.fragment.MyCommissionDefiniteDetailFragment
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxFragmentUtil

class MyCommissionDetailAdapter(data: MutableList<MyCommisionBean.CommissionListBean>) :
    CommonRecyclerAdapter<MyCommisionBean.CommissionListBean>(R.layout.mine_item_mycommissiondetail, data) {
    /**
     * Current mode, expected to be 1, 2 or 3; it also travels in the detail bundle under "type".
     */
    private var type = 1
    private var description: String = "佣金"
    /**
     * Holds commission numbers as strings; convert only reads it, to restore each checkbox when a
     * view is reused.
     */
    val checkedList: MutableList<String> = ArrayList()

    /**
     * Empty string when nothing is selected; otherwise the numbers are joined by
     * DataUtils.listToString with ',' as the separator.
     */
    val nums: String
        get() = if (checkedList.size == 0) "" else DataUtils.listToString(checkedList, ',')

    /**
     * One list of expanded positions per mode, so expanding row 2 in mode 2 does not expand row 2
     * in mode 3. The keys are adapter positions, not records. Only keys 1 to 3 exist, so the `!!`
     * lookups below need type to be one of them.
     */
    private val positionMap: MutableMap<Int, ArrayList<Int>> = mutableMapOf(
        1 to ArrayList(),
        2 to ArrayList(),
        3 to ArrayList()
    )

    override fun convert(helper: ViewRecyclerHolder, item: MyCommisionBean.CommissionListBean) {
        val imageMore = helper.getView<ImageView>(R.id.image_more)
        val tvOne = helper.getView<TextView>(R.id.tv_one)
        val tvSec = helper.getView<TextView>(R.id.tv_two)
        val tvThr = helper.getView<TextView>(R.id.tv_three)
        val tvStatus = helper.getView<TextView>(R.id.tv_status)
        val viewSpace: View = helper.getView(R.id.view_space)
        val checked: CheckBox = helper.getView(R.id.checked)
        //标题
        helper.setText(R.id.tv_num, item.commissionName + "单号：" + item.commissionNum)
        //佣金费用类型
        helper.setText(R.id.tv_type, item.commissionName)

        helper.setText(R.id.tv_buidingname, item.projectInfoName)
        helper.setText(R.id.tv_name, item.customName)
        helper.setText(R.id.tv_tel, item.customTel)
        helper.setText(R.id.tv_price, item.brokerageAmount.toString())
        helper.setText(R.id.tv_settleMethod, item.settleMethodName)
        tvStatus.text = item.status
        // The spacer appears only under the last row; for a list of 5 rows only position 4 shows
        // it.
        viewSpace.visibility = if (helper.adapterPosition == data.size - 1) View.VISIBLE else View.GONE
        //控制编辑按钮
        checked.visibility = if (type==1) View.VISIBLE else View.GONE

        when (type) {
            1 -> {
                tvOne.text = "创建时间：${item.createTime}"
                tvSec.visibility = View.GONE
                tvThr.visibility = View.GONE
                imageMore.visibility = View.GONE
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.comm_color_golden))
            }
            2 -> {
                tvOne.text = "申请结佣时间：${item.reviewTime}"
                tvSec.text = "创建时间：${item.createTime}"
                // A row is drawn expanded when its position is in this mode's list; for example,
                // position 3 in positionMap[2] shows the creation time and the up arrow.
                if (positionMap[type]!!.contains(helper.adapterPosition)) {
                    tvSec.visibility = View.VISIBLE
                    imageMore.setImageResource(R.mipmap.mine_black_arrow_up)
                } else {
                    tvSec.visibility = View.GONE
                    imageMore.setImageResource(R.mipmap.mine_black_arrow_down)
                }
                tvThr.visibility = View.GONE
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green))
                imageMore.visibility = View.VISIBLE
            }
            3 -> {
                tvOne.text = "审核时间：${item.auditTime}"
                tvSec.text = "创建时间：${item.createTime}"
                tvThr.text = "申请结佣时间：${item.reviewTime}"
                // Mode 3 expands two lines together: the creation time and the settlement request
                // time.
                if (positionMap[type]!!.contains(helper.adapterPosition)) {
                    tvSec.visibility = View.VISIBLE
                    tvThr.visibility = View.VISIBLE
                    imageMore.setImageResource(R.mipmap.mine_black_arrow_up)
                } else {
                    tvSec.visibility = View.GONE
                    tvThr.visibility = View.GONE
                    imageMore.setImageResource(R.mipmap.mine_black_arrow_down)
                }
                tvStatus.setTextColor(ContextCompat.getColor(context, R.color.comm_color_golden))
                imageMore.visibility = View.VISIBLE
            }
        }
        // The toggle updates the list and changes the views in place, without rebinding. It reads
        // adapterPosition at tap time, so the stored value matches the row's current position. In
        // mode 1 the arrow is GONE, so this listener never fires there.
        imageMore.setOnClickListener {
            if (positionMap[type]!!.contains(helper.adapterPosition)) {
                positionMap[type]!!.remove(helper.adapterPosition)
                imageMore.setImageResource(R.mipmap.mine_black_arrow_down)
                tvSec.visibility = View.GONE
                // Only mode 3 has the third line to collapse; mode 2 keeps tvThr hidden all the
                // time.
                if (type == 3) tvThr.visibility = View.GONE
            } else {
                positionMap[type]!!.add(helper.adapterPosition)
                imageMore.setImageResource(R.mipmap.mine_black_arrow_up)
                tvSec.visibility = View.VISIBLE
                if (type == 3) tvThr.visibility = View.VISIBLE
            }
        }
        // Opens MyCommissionDefiniteDetailFragment when commissionType is 1 and
        // MyCommissionBonusDetailFragment otherwise. commissionNum must be non-null or the `!!`
        // throws.
        helper.itemView.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("CommissionNum", item.commissionNum!!.toString())
            bundle.putInt("type", type)
            bundle.putString("commissionType", item.commissionType.toString())
            RxFragmentUtil.startFragment(
                context,
                if (item.commissionType == 1) MyCommissionDefiniteDetailFragment::class.java else MyCommissionBonusDetailFragment::class.java,
                bundle
            )
        }
        // Sets the checkbox from checkedList, because recycled views would otherwise keep the
        // state of the row bound before.
        checked.isChecked = checkedList.contains(item.commissionNum!!.toString())
    }

    /**
     * Changes only the mode; expanded positions saved for each mode stay in positionMap across
     * switches.
     */
    fun setType(types: Int) {
        this.type = types
    }
}
