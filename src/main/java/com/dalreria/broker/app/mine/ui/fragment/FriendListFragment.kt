/*
 * Shows one paged list of users, picked by dataType, for the user in otherBrokerUserId, or for the
 * signed-in user when that is empty. initData reads both values from the arguments set by
 * getInstance, builds the adapter and empty layout, then requests page 1. getData tracks pageNum
 * and asks the view model for that page. The FriendBean observer replaces or appends results
 * depending on pageNum, while showError and showSuccess react to numbered request states. Row
 * actions come back through the adapter listener callbacks, which follow a user, open a profile or
 * open a chat.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.FriendAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.FriendBean
import com.dalreria.broker.app.mine.mvvm.model.FriendListViewModel
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener

/**
 * 粉丝 关注 好友
 * 1：粉丝 2：关注 3：好友
 */
class FriendListFragment : BaseFragment<FriendListViewModel>(), FriendAdapter.FriendAdapterListener {
    private val mList: MutableList<FriendBean> = mutableListOf()
    private lateinit var mAdapter: FriendAdapter
    var otherBrokerUserId = ""
    var dataType = 1
    /**
     * Last page requested. It is set to 1 on refresh and raised by one on each load more, and the
     * observer reads it to decide whether to clear the list.
     */
    private var pageNum = 0

    override fun initData() {
        super.initData()
        arguments?.let {
            it.getString("otherBrokerUserId")?.let {
                otherBrokerUserId = it
            }
        }

        arguments?.let {
            dataType = it.getInt("dataType",1)
        }

        // The second flag is true when the list belongs to the signed-in user, that is, when
        // otherBrokerUserId is empty or equals their id.
        mAdapter = FriendAdapter(mList, TextUtils.isEmpty(otherBrokerUserId) || TextUtils.equals(UserManager.getInstance().getUserInfo().id.toString(), otherBrokerUserId))
        mAdapter.mListener = this
        initEmptyLayout()
        getData(true)
    }

    private fun initEmptyLayout() {
        requireView().findViewById<EmptyLayout>(R.id.friendListEl).setAdapter(mAdapter)
        requireView().findViewById<EmptyLayout>(R.id.friendListEl).setErrorClickListener {
            getData(true)
        }
        requireView().findViewById<EmptyLayout>(R.id.friendListEl).setMode(1)
        requireView().findViewById<EmptyLayout>(R.id.friendListEl).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                getData(true)
            }

            override fun onRefreshLoadMore() {
                getData(false)
            }

        })
    }

    override fun dataObserver() {
        registerObserver(FriendBean::class.java).observe(this, Observer {
            requireView().findViewById<EmptyLayout>(R.id.friendListEl).onRefreshComplete()
            // A page-1 result replaces the list instead of adding to it, so refreshes and reloads
            // do not duplicate rows.
            if (pageNum == 1) {
                mList.clear()
            }
            if (it.data == null || it.data.isEmpty()) {
                // An empty page shows the empty state only when nothing is loaded yet; after
                // earlier pages it keeps the existing rows on screen.
                if (mList.isEmpty()) {
                    requireView().findViewById<EmptyLayout>(R.id.friendListEl).showEmpty("暂无数据")
                } else {
                    requireView().findViewById<EmptyLayout>(R.id.friendListEl).showView()
                }
                return@Observer
            }
            mList.addAll(it.data)
            mAdapter.adaperNotifyDataSetChanged()
            requireView().findViewById<EmptyLayout>(R.id.friendListEl).showView()
        })
        // Any people_attention event reloads the list from page 1, whatever its payload.
        LiveEventBus.get<Any>("people_attention").observe(this) {
            getData(true)
        }
    }

    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            requireView().findViewById<EmptyLayout>(R.id.friendListEl).showLoading()
            pageNum = 1
        } else {
            pageNum++
        }

        mViewModel.getFriendList(dataType, otherBrokerUserId, pageNum)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_friend_list
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        if (state == 1) {
            // State 1 rolls pageNum back by one, so after a failed load more the next load more
            // requests the same page again.
            pageNum--
            requireView().findViewById<EmptyLayout>(R.id.friendListEl).onRefreshComplete()
            requireView().findViewById<EmptyLayout>(R.id.friendListEl).showError()
        }

        if (state == 3) {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        // States 4 and 5 both reload the list from page 1.
        if (state == 4) {
            getData(true)
        }
        if (state == 5) {
            getData(true)
        }
    }

    override fun shouldInject(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    companion object {
        fun getInstance(otherBrokerUserId: String, dataType: Int): FriendListFragment {
            val fragment = FriendListFragment()
            val bundle = Bundle()
            bundle.putString("otherBrokerUserId",otherBrokerUserId)
            bundle.putInt("dataType",dataType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun toAttention(userId: String, status: String) {
        // Status "1" or "3" sends "2", and any other status sends "1". For example, "3" gives "2"
        // and "2" gives "1".
        val targetStatus = if (TextUtils.equals("1", status) || TextUtils.equals("3", status)) "2" else "1"
        mViewModel.followbrokeruser(userId, targetStatus)
    }

    override fun toHomepage(userId: String, userTarget: String) {
        PeopleOtherFragment.startActivity(
            getThisFragment(),
            userId, userTarget
        )
    }

    override fun toMessage(imId: String, name: String) {
        RouteNavigation.navigatesService(MessageService::class.java)?.enterChat(imId, name)
    }
}
