/*
 * Binds a list of share records in which each row can expand to show an inner list of "more"
 * entries. The entries are kept per adapter position in mDataMap. Tapping a collapsed row stores
 * its position in currentClickPosition and asks the view model for page 1 of that record's data.
 * showMoreData then marks that position as expanded and fills its list in place. convert decides
 * whether to draw a row expanded or collapsed from clickPositionList.
 */
package com.dalreria.broker.app.home.adapter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordBean
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.broker.app.home.mvvm.model.ShareRecordViewModel
import com.dalreria.broker.app.home.ui.ShareRecordCheckMoreFragement
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import org.wcy.android.utils.RxFragmentUtil

class ShareRecordAdapter(
    private val mViewModel: ShareRecordViewModel,
    data: List<ShareRecordBean>
) :
    CommonRecyclerAdapter<ShareRecordBean>(R.layout.home_item_sharerecord_list, data) {
    //因为是展开式的列表，所以更多数据的展示就需要用到每个item都有的RecyclerView
    private val mDataMap = HashMap<Int, ArrayList<ShareRecordMoreBean>>()
    /**
     * Holds only the inner adapter built by the most recent convert call; each row's inner
     * RecyclerView keeps its own adapter, which was set at bind time.
     */
    private var mMoreAdapter: ShareRecordMoreAdapter? = null
    /**
     * Adapter positions that are currently expanded. Entries are added by showMoreData and removed
     * by a tap on an expanded row.
     */
    private val clickPositionList = ArrayList<Int>()
    /**
     * Position whose more data was last requested. showMoreData writes into this slot, so
     * fetchListMoreData must run before showMoreData.
     */
    private var currentClickPosition=0
    override fun convert(holder: ViewRecyclerHolder, item: ShareRecordBean) {
        //更多的文本
        val itemMore = holder.getView(R.id.tv_moremessage) as TextView
        //更多数据的RecyclerView
        val itemRecyclerView = holder.getView(R.id.more_recyclerview) as RecyclerView
        //更多布局
        val itemllmore = holder.getView(R.id.ll_more) as LinearLayout
        //箭头图标
        val imageMore = holder.getView(R.id.image_more) as ImageView
        //查看更多数据
        val itemCheckMore = holder.getView(R.id.tv_checkmore) as TextView
        //新建RecyclerView 的Adapter
        if (mDataMap.get(holder.adapterPosition) == null) {
            // This list object is handed to the inner adapter and later cleared and refilled by
            // showMoreData. It must exist before showMoreData dereferences it with !!.
            mDataMap.put(holder.adapterPosition, ArrayList<ShareRecordMoreBean>())
        }
        mMoreAdapter = ShareRecordMoreAdapter(
            item.processArticleId, R.layout.home_item_sharerecord_list_more,
            mDataMap.get(holder.adapterPosition)!!, mViewModel
        )
        itemRecyclerView.layoutManager = LinearLayoutManager(f())
        itemRecyclerView.adapter = mMoreAdapter
        //判断当前位置是否已展开
        if (!clickPositionList.contains(holder.adapterPosition)) {
            itemMore.text = "展开"
            itemRecyclerView.visibility = View.GONE
            imageMore.setImageResource(R.mipmap.home_gray_arrow_down)
            itemCheckMore.visibility = View.GONE
        } else {
            itemMore.text = "收起"
            mMoreAdapter?.adaperNotifyDataSetChanged()
            itemRecyclerView.visibility = View.VISIBLE
            imageMore.setImageResource(R.mipmap.home_gray_arrwo_up)
            itemCheckMore.visibility = View.VISIBLE
        }
        // The top spacer is shown only above the first row.
        holder.getView<View>(R.id.view_top).visibility =
            if (holder.adapterPosition == 0) View.VISIBLE else View.GONE
        //给对应View赋值
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.tv_reward, item.totalAwardMoney)
        holder.setText(R.id.sharenum, "总分享：${item.shareFrequency}")
        holder.setText(R.id.scannum, "总浏览：${item.visitorNum}")
        holder.setText(R.id.tv_sharetime, "最近分享时间：" + "${item.recentSharingTime}")
        itemllmore.setOnClickListener {
            // Tapping an expanded row removes its position and rebinds everything, which collapses
            // it. Tapping a collapsed row only records its position and starts a fetch; it expands
            // when showMoreData receives the result.
            if (clickPositionList.contains(holder.adapterPosition)) {
                clickPositionList.remove(holder.adapterPosition)
                notifyDataSetChanged()
            } else {
                currentClickPosition =  holder.adapterPosition
                mViewModel.fetchListMoreData(1, item.processArticleId,true)
            }
        }
        //更多数据的点击事件，需要跳转到对应的页面
        itemCheckMore.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("processArticleId", item.processArticleId)
            RxFragmentUtil.startFragment(
                f(),
                ShareRecordCheckMoreFragement::class.java,
                bundle
            )
        }
    }

     /**
      * Clears only the expanded set. The per-position lists in mDataMap stay and are refilled the
      * next time a row is expanded.
      */
     fun reset(){
         clickPositionList.clear()
     }
    fun showMoreData(moreDataList: List<ShareRecordMoreBean>) {
        // For example, after tapping row 2 and receiving three entries: clickPositionList becomes
        // [2], mDataMap[2] holds the three entries, and the rebind shows row 2 with "收起" and its
        // inner list visible.
        if (!clickPositionList.contains(currentClickPosition)) clickPositionList.add(currentClickPosition)
        mDataMap[currentClickPosition]!!.clear()
        mDataMap[currentClickPosition]!!.addAll(moreDataList)
        adaperNotifyDataSetChanged()
    }
}
