/*
 * Shows property consultants grouped by a letter key: each list row is one group whose members
 * fill a grid, and a side bar of letters jumps to a group. onListLoaded takes the dataKey of each
 * loaded group, in order, and gives them to the SideBar. Touching a letter looks up the first
 * group with that key in getPositionForSection and scrolls there with smoothMoveToPosition.
 * Tapping a name in a grid sets a result of type "2" and closes the activity.
 */
package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseObjectFragement
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.AppointedConsultantBean
import com.dalreria.broker.app.home.mvvm.model.BaseEmptyModel
import com.dalreria.broker.app.home.widget.SideBar
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.NoScrollGridView
import com.dalreria.broker.app.widget.adapter.MyGridCommonAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

/**
 * @fileName: AppointedConsultantFragment.kt
 * @feature: {指定案场顾问}
 */
class AppointedConsultantFragment :
    BaseObjectFragement<BaseEmptyModel, AppointedConsultantBean, AppointedConsultantBean>() {

    override fun initView() {
        // The listener is set before super.initView(); the RecyclerView is looked up inside it on
        // every touch, from the EmptyLayout's listView.
        val sidebar=requireView().findViewById<SideBar>(R.id.sidebar)
        sidebar.setOnTouchingLetterChangedListener(object :
            SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                //滚动到指定位置
                val mRecyclerView=requireView().findViewById<EmptyLayout>(R.id.emptylayout).listView as RecyclerView
                smoothMoveToPosition(mRecyclerView, getPositionForSection(s))
            }
        })
        super.initView()
    }

    override fun getColumnCount(): Int {
        return R.layout.home_item_appointedconsultant
    }

    override fun getRequestParams(): JSONObject {
        val json = JSONObject()
        json.put("projectInfoId", arguments?.getInt("projectInfoId"))
        return json
    }
    /**
     * One entry per loaded group, in list order; keys are not de-duplicated, so two groups keyed
     * "A" show "A" twice on the bar.
     */
    private val letterList: MutableList<String> = mutableListOf()

    override fun onListLoaded(list: MutableList<AppointedConsultantBean>?) {
        requireView().findViewById<SideBar>(R.id.sidebar).visibility=View.VISIBLE
        // Cleared first so each load replaces the letters rather than appending to those of a
        // previous load.
        letterList.clear()
        // A null list throws here.
        list!!.forEach{
            letterList.add(it.dataKey)
        }

        //设置右侧SideBar的字母
        val sidebar=requireView().findViewById<SideBar>(R.id.sidebar)
        sidebar.setB(letterList.toTypedArray())
    }

    override fun setConvert(holder: ViewRecyclerHolder?, bean: AppointedConsultantBean?) {
        //绑定布局
        val mGridView: NoScrollGridView? = holder?.getView(R.id.mGridView)
        // Each row gets a new grid adapter over that group's data list, built with the
        // home_item_layout_focus cell layout.
        mGridView!!.setAdapter(object :
            MyGridCommonAdapter<AppointedConsultantBean.DataBean?>(
                context, bean?.data,
                R.layout.home_item_layout_focus
            ) {
            override fun convert(
                helper: ViewHolder,
                item: AppointedConsultantBean.DataBean?
            ) {
                //绑定属性
                helper.setText(
                    R.id.tv_message,
                    item!!.agentOperatorName
                )
                // The click handler is set each time a cell is bound, so it always carries the
                // current item's name and id.
                helper.convertView.setOnClickListener {
                    val intent = Intent()
                    intent.putExtra("message", item.agentOperatorName)
                    intent.putExtra("mId", item.agentOperatorId)
                    // Type "2" marks a consultant pick, against "1" from AppointedAgentFragment.
                    intent.putExtra("type", "2")
                    thisActivity.setResult(Activity.RESULT_OK, intent)
                    finishActivity()
                }
            }
        })
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_appointedconsultant
    }

    override fun getRequestUrl(): String {
        return "house/getPropertyConsultantList"
    }


    override fun setTitle(): String {
        return "指定置业顾问"
    }

    override fun isInitLoad(): Boolean {
        return true
    }

    /**
     * 获取第一次出现该首字母的位置，找不到时返回0
     *
     * @param chart
     * @return
     */
    private fun getPositionForSection(chart: String): Int {
        // Linear scan for the first group whose dataKey equals the letter. Example: keys [A, C, F]
        // and letter "C" give 1, while "Z" finds nothing and gives 0, which scrolls to the top.
        val count = datas.count()
        for (i in 0 until count) {
            if (chart == (datas[i].dataKey)) {
                return i
            }
        }
        return 0
    }
    /**
     * Both fields are written only in the third branch of smoothMoveToPosition and are not read in
     * this class.
     */
    private var mToPosition 			//item的下标
    = 0
    private var mShouldScroll 					//是否开始滚动
    = true

    /**
     * 滑到某一位置
     *
     * @param mRecyclerView
     * @param position
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem = mRecyclerView.getChildLayoutPosition(
            mRecyclerView.getChildAt(
                mRecyclerView.getChildCount() - 1
            )
        )

        // firstItem and lastItem are the adapter positions of the first and last attached
        // children. Example: with rows 3 to 8 on screen, a target of 1 scrolls by position, a
        // target of 5 scrolls by pixels, and a target of 12 scrolls by position again.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position)
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            val movePosition = position - firstItem
            // Keeps getChildAt within the attached children, so top is never read from a missing
            // view.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                val top = mRecyclerView.getChildAt(movePosition).top
                mRecyclerView.smoothScrollBy(0, top)
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position)
            mToPosition = position
            mShouldScroll = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
