/*
 * Shows a paged list of ProjectBean items for one broker, fetched through WorkViewModel page by
 * page and appended into mList, which the ProjectAdapter reads. getFragment must be used to create
 * it so that initData finds otherBrokerUserId and typeInt; typeInt chooses which list of the
 * WorkListBean response is shown and which empty text appears. Load-more comes from the empty
 * layout's listener, and a failed later page rolls pageNum back. A bus event or a success with
 * state 5 leads to a reload from page 1, and a VerifiedBean result either prompts for real-name
 * verification or calls the adapter's isAbout.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.widget.TextView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.ProjectAdapter
import com.dalreria.broker.app.mine.interfaces.MineHomeRefreshImpl
import com.dalreria.broker.app.mine.mvvm.eneitys.ProjectBean
import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.mine.mvvm.eneitys.WorkListBean
import com.dalreria.broker.app.mine.mvvm.model.WorkViewModel
import com.dalreria.broker.app.widget.SureCancelDialog

import kotlinx.android.synthetic.main.mine_fragment_emptylayout.*

import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxFragmentUtil

class ProjectFragment : BaseFragment<WorkViewModel>(), MineHomeRefreshImpl {
    companion object {
        fun getFragment(otherBrokerUserId: String, type: Int): ProjectFragment {
            val bundle = Bundle()
            val f = ProjectFragment()
            bundle.putString("otherBrokerUserId", otherBrokerUserId)
            bundle.putInt("typeInt", type)
            f.arguments = bundle
            return f
        }
    }

    /*刷新标识**/
    var isEventBusRefresh: Boolean = false
    private var mAdapter: ProjectAdapter? = null

    var typeInt: Int = 1
    var otherBrokerUserId: String = ""

    /**
     * Page to request next: set to 1 on refresh and incremented before each load-more. If that
     * load fails it is decremented again, so the next load-more asks for the same page.
     */
    private var pageNum = 1
    private val mList = java.util.ArrayList<ProjectBean>()

    private fun initEmptyLayout() {
        emptylayout.setPadding(ForPxTp.dip2px(context, 4f), 0, 0, 0)
        emptylayout.setAdapter(mAdapter)
        emptylayout.setErrorClickListener { onListRefresh() }
        emptylayout.setMode(3)
        emptylayout.setOnRefreshListener(object : com.prinolor.app.lib.refreshlayout.MaterialRefreshListener {
            override fun onRefreshLoadMore() {
                onListLodingMore()
            }

            override fun onRefresh() {
            }
        })
    }

    private fun setList(list: List<ProjectBean>?) {
        // A null or empty page only changes the view. If rows are already loaded, the list stays
        // as it is; otherwise the empty state is shown, with collection-specific text when typeInt
        // is 1.
        if (list != null && list.isNotEmpty()) {
            mList.addAll(list)
            mAdapter?.adaperNotifyDataSetChanged()
            emptylayout.showView()
        } else {
            if (mList.isEmpty()) {
                if (typeInt == 1) {
                    emptylayout.showEmpty("暂无收藏")
                    emptylayout.findViewById<TextView>(R.id.textretry)?.setText("你还没有收藏哦~")
                } else {
                    emptylayout.showEmpty()
                }
            } else {
                emptylayout.showView()
            }
        }
    }


    override fun initData() {
        super.initData()

        arguments?.getString("otherBrokerUserId")?.let {
            otherBrokerUserId = it
        }

        typeInt = getInt("typeInt", 1)
        // The last argument is false only when typeInt is 3.
        mAdapter = ProjectAdapter(this.mViewModel, context, mList, R.layout.mine_item_project, typeInt != 3)
        initEmptyLayout()

        getData(true)
    }

    override fun dataObserver() {
        // Only sets the flag; the reload itself happens in the next onResume.
        LiveEventBus.get("refresh_collect_project", String::class.java).observe(this) {
            isEventBusRefresh = true
        }

        registerObserver(WorkListBean::class.java).observe(this, {
            emptylayout.onRefreshComplete()
            // Mode 0 once the response reports the last page and 3 otherwise, matching the mode
            // set in initEmptyLayout.
            emptylayout.setMode(if (it.isLastPage) 0 else 3)
            // A page-1 response replaces the list and clears the pending bus refresh; responses
            // for later pages append.
            if (pageNum == 1) {
                isEventBusRefresh = false
                mList.clear()
            }

            if (typeInt == 1) {
                setList(it.collectProjectList)
            } else {
                setList(it.brokerCircleHomepageProjectInfoList)
            }
        })

        registerObserver(VerifiedBean::class.java).observe(this, {
            // Without real-name status, confirming the dialog opens the real-name fragment through
            // the route table; the dialog text comes from the adapter's GoUniversalMarketing.
            if (!it.realNameStatus) {
                SureCancelDialog.get(context).setOnConfirmListener {
                    RxFragmentUtil.startFragment(context, RouteNavigation.navigates("/mine/real_name_fragment")!!::class.java, null)
                }.show(R.mipmap.pop_fail, "", mAdapter?.GoUniversalMarketing, "取消", "确定", false)
            } else {
                mAdapter?.isAbout()
            }
        })
    }

    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            emptylayout.showLoading()
            pageNum = 1
        } else {
            pageNum++
        }

        // typeInt is sent as a string, and the last argument is always 1.
        mViewModel.brokercirclevideoalltypelist(otherBrokerUserId, pageNum, typeInt.toString(), 1)
    }

    override fun onListLodingMore() {
        getData(false)
    }

    override fun onListRefresh() {
        getData(true)
    }

    override fun onResume() {
        super.onResume()
        if (isEventBusRefresh) {
            getData(true)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_emptylayout
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Only state 1 is handled. A failed first page shows the error screen, whose retry calls
        // onListRefresh; a failed later page toasts, ends the spinner and rolls pageNum back.
        if (state == 1) {
            if (pageNum == 1) {
                emptylayout.showError("加载错误")
            } else {
                toast(msg)
                emptylayout.onRefreshComplete()
                pageNum--
            }
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        // State 5 triggers a full reload from page 1.
        if (state == 5) {
            getData(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
