/*
 * Shows the paged list of follow-up records for one customer. initView reads the customer id from
 * the arguments, sets up the list and its row adapter, and requests page 1. dataObserver receives
 * each page and writes it into dataList, which the adapter shares. pageNum is shared by the
 * request and the observer, so it must hold the page being loaded when its result arrives: 1
 * replaces the rows, and higher pages append. A "followSuccess" event resets pageNum to 1 and
 * reloads, so a newly added record appears.
 */
package com.dalreria.broker.app.customer.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.CommImageAdapter
import com.dalreria.broker.app.customer.event.FollowSuccessEvent
import com.dalreria.broker.app.customer.mvvm.eneitys.FolloWrecordBen
import com.dalreria.broker.app.customer.mvvm.model.FolloWrecordModel
import com.dalreria.broker.app.widget.widget.RecyclerGridImageView
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.customer_fragment_cust_follow.*

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool

/**
 * 跟进
 */
class CustomerFollowFragment : BaseFragment<FolloWrecordModel>() {
    /**
     * Created in initView around dataList, so changes to dataList show after
     * adaperNotifyDataSetChanged.
     */
    internal var adapter: CommonRecyclerAdapter<FolloWrecordBen>? = null
    internal var dataList: ArrayList<FolloWrecordBen>? = ArrayList()
    /**
     * Page of the request in flight, starting at 1; load-more increments it and a follow event
     * resets it.
     */
    private var pageNum = 1
    private var customerId:Int? = null

    companion object {
        /**
         * The id travels in the arguments Bundle, so initView can read it back after the fragment
         * is recreated.
         */
        fun newInstance(customerId: Int): CustomerFollowFragment {
            val args = Bundle()
            val fragment = CustomerFollowFragment()
            args.putInt("customerId", customerId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_cust_follow
    }

    /**
     * The loading state is shown only for page 1, so load-more keeps the current rows visible.
     */
    private fun questData() {
        if (pageNum == 1) {
            recy_follow.showLoading()
        }
        // With a null customerId no request is made. Bundle.getInt returns 0 for a missing key, so
        // null here means the arguments themselves were null.
        customerId?.run { viewModel.getfollowrecord(this,pageNum) }
    }

    override fun initView() {
        customerId = arguments?.getInt("customerId")
        recy_follow.setMode(3)
        recy_follow.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                // pageNum is raised before the request so the observer sees the new page number.
                // For example, after page 1 a load-more requests page 2, and its rows are
                // appended.
                pageNum++
                questData()
            }

            // Pull-to-refresh does nothing here; a reload happens only through the follow event or
            // the error-view click.
            override fun onRefresh() {}
        })
        adapter = object :
            CommonRecyclerAdapter<FolloWrecordBen>(
                getThisContext(),
                dataList,
                R.layout.customer_item_cust_follow
            ) {
            override fun convert(helper: ViewRecyclerHolder, item: FolloWrecordBen) {
                helper.setText(R.id.tv_title, "【" + item.followType + "】")
                helper.setText(R.id.tv_cent, item.followSituation)
                helper.setText(R.id.tv_cus_time, item.createTime)
                val recyclerView = helper.getView<RecyclerGridImageView>(R.id.recy_img)
                // Both branches set visibility because recycled rows keep the state of the row
                // they last showed.
                if (RxDataTool.isNullString(item.imageUrl)) {
                    recyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.VISIBLE
                    val strPhotos = DataUtils.stringToList(item.imageUrl)
                    // A new image adapter is bound on every convert call, so a recycled grid shows
                    // this item's photos.
                    CommImageAdapter(getThisFragment(), recyclerView, 3, null, null)
                        .setList(strPhotos)
                }
                // The circle shows a 1-based index: adapter position 0 shows "1".
                helper.getView<TextView>(R.id.tv_cus_circular).text = (helper.adapterPosition + 1).toString()
            }
        }

        recy_follow.getListView().setLayoutManager(LinearLayoutManager(getThisContext()))
        recy_follow.setAdapter(adapter)
        // On the first setup dataList is still empty, so the list gets a 350dp minimum height
        // before any data arrives.
        if (pageNum == 1) {
            if (dataList == null || dataList!!.size == 0) {
                recy_follow.minimumHeight = ForPxTp.dp2px(getThisContext(), 350f)
            }
        }
        // Retrying from the error view repeats the request for the current pageNum.
        recy_follow.setErrorClickListener { questData() }
        questData()
        LiveEventBus.get("followSuccess", FollowSuccessEvent::class.java)
            .observe(this) {
                pageNum = 1
                questData()
            }
    }

    override fun dataObserver() {
        // Every page result passes through here; it.data holds the rows of the page that questData
        // requested.
        registerListObserver(FolloWrecordBen::class.java).observe(this) {
            recy_follow.showView()
            if (pageNum == 1) {
                dataList?.clear()
            }
            dataList?.addAll(it.data)
            adapter?.adaperNotifyDataSetChanged()
            recy_follow.onRefreshComplete()
            // The empty view is shown only when page 1 has no rows. An empty later page leaves the
            // existing rows in place.
            if (pageNum == 1) {
                if (dataList == null || dataList!!.size == 0) {
                    recy_follow.showEmpty()
                    return@observe
                }
            }
            recy_follow.showView()
        }

    }

    /**
     * Request failures replace the list with an error view that shows msg; clicking it retries
     * through questData.
     */
    override fun showError(state: Int, msg: String) {
        recy_follow.showError(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
