/*
 * Shows friend pictures in a two-column grid that pages through the view model's getAllFriendsPic,
 * with the empty layout switching between loading, empty, error and content states. The refresh
 * listener, the observer and showError all read and adjust the shared pageNum. The observer merges
 * each delivered page into datas, which the adapter displays. Tapping an item child opens the
 * share screen for that picture's id.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.MaterialFriendsAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.FriendspicBean
import com.dalreria.broker.app.mine.mvvm.model.GetCustomViewModel
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.mine_fragment_material_friends.*

class MaterialFriendsFragment : BaseFragment<GetCustomViewModel>() {

    var mAdapter: MaterialFriendsAdapter? = null
    var pageNum: Int = 1

    var datas = ArrayList<FriendspicBean.FriendsListBean>()

    public override fun setCreatedLayoutViewId(): Int = R.layout.mine_fragment_material_friends

    override fun initViews() {
        super.initViews()
        // Retry reloads with the current pageNum, which is still 1 after a first-page failure.
        emptylayout.setErrorClickListener {
            initLoad()
        }

        initLoad()
        initAdapter()

        emptylayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // A pull-to-refresh resets to page 1 so the observer clears datas before adding
                // the new rows.
                pageNum = 1
                mViewModel.getAllFriendsPic(pageNum)
            }

            override fun onRefreshLoadMore() {
                pageNum += 1
                mViewModel.getAllFriendsPic(pageNum)
            }

        })
    }

    override fun dataObserver() {
        registerObserver(FriendspicBean::class.java).observe(this, Observer {
            emptylayout.onRefreshComplete()

            // Page 1 replaces the list and later pages append, e.g. 10 rows then a page of 6 gives
            // 16.
            if (pageNum == 1) {
                datas.clear()
            }

            datas.addAll(it.friendsList)
            // The empty view appears only when no rows exist across all pages, not when just the
            // latest page is empty.
            if (datas.size == 0) {
                emptylayout.showEmpty()
            } else {
                emptylayout.showView()
            }

            // an empty page means there is nothing more to load, so step back
            if (it.friendsList.size == 0) {
                pageNum--
            }

            mAdapter?.adaperNotifyDataSetChanged()
        })
    }

    override fun showError(state: Int, msg: String) {
        // A failed first page swaps in the error view, whose retry reloads; a failed later page
        // toasts and steps pageNum back so the rows already shown stay and that page loads again.
        if (pageNum == 1) {
            emptylayout.showError(msg)
        } else {
            pageNum--
            toast(msg)
        }
    }

    fun initAdapter() {
        // The adapter holds this same datas list, so datas must be mutated in place, never
        // reassigned.
        mAdapter = MaterialFriendsAdapter(datas)

        emptylayout.listView.layoutManager = GridLayoutManager(thisContext, 2)
        emptylayout.adapter = mAdapter
        mAdapter?.setOnItemChildClickListener { adapter, view, position ->
            materialFriendsShare(position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun initLoad() {
        emptylayout.showLoading()
        mViewModel.getAllFriendsPic(pageNum)
    }

    @BehaviorClick(code = "jjy-0282")
    private fun materialFriendsShare(position: Int) {
        val bundle = Bundle()
        // The position indexes datas directly, so adapter positions must match the list order.
        bundle.putString("brokerGetCustomerFriendsPicId", datas[position].brokerGetCustomerFriendsPicId)
        startActivityToFragment(MaterialFriendsShareFragment::class.java, bundle)
    }
}
