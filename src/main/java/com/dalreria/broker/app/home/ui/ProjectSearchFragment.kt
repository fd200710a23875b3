/*
 * Drives a search screen that switches between a paged project list and a paged user list, with a
 * tag cloud of past queries shown while no search is running. Typing, history tags,
 * pull-to-refresh, load-more and error retry all call fetchBuildingSearch, which asks
 * HomeViewModel for project or customer results depending on the selected radio tab. Results
 * arrive through the observers registered in dataObserver and are merged into mSearchList or
 * userList. Each tab keeps its own page counter and first-load flag, so switching tabs reshows
 * loaded rows instead of refetching. Success and error callbacks are told apart by integer state
 * codes, and an empty or failed next page steps its counter back so the next load-more asks for
 * the same page again.
 */
package com.dalreria.broker.app.home.ui

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.mvvm.eneitys.MineBean
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ProjectAdapter
import com.dalreria.broker.app.home.adapter.SearchUserAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ListingListBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectListBean
import com.dalreria.broker.app.home.mvvm.eneitys.ProjectSearchList
import com.dalreria.broker.app.home.mvvm.eneitys.SearchUserBean
import com.dalreria.broker.app.home.mvvm.eneitys.SearchUserItemBean
import com.dalreria.broker.app.home.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.home.mvvm.model.HomeViewModel
import com.dalreria.broker.app.home.utils.EtUtils
import com.dalreria.broker.app.home.utils.goUniversalMarketing
import com.dalreria.broker.app.home.utils.perfectInfoMessage
import com.dalreria.broker.app.widget.ClearEditText
import com.dalreria.broker.app.widget.SureCancelDialog
import com.prinolor.app.lib.refreshlayout.EmptyLayout
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import org.wcy.android.utils.RxFragmentUtil

class ProjectSearchFragment : BaseFragment<HomeViewModel>() {
    private lateinit var mAdapter: ProjectAdapter
    /**
     * Backs the history TagFlowLayout; tag click positions index straight into this list, so it is
     * cleared and refilled only together with a new adapter or notifyDataChanged.
     */
    val historyList: MutableList<String> = ArrayList()
    private val mSearchList: MutableList<ListingListBean> = ArrayList<ListingListBean>()
    /**
     * Project page being requested, starting at 1; load-more raises it before the request, and
     * showSearchContent or showError lowers it again when that page brings nothing.
     */
    private var pageNum = 1
    /**
     * Sent as text to the history fetch and delete calls; nothing in this class reassigns it, so
     * both calls use 1 whichever tab is selected.
     */
    private var type = 1
    /**
     * Index into userList whose focusFlag showSuccess flips when state 2 arrives.
     */
    private var currentClickPos = 0
    /**
     * Tab currently drawn bold at 17sp, kept so the change listener can reset it to normal 15sp
     * before styling the newly checked one.
     */
    var checkedBtn: RadioButton? = null
    var userList: MutableList<SearchUserItemBean> = ArrayList<SearchUserItemBean>()
    var userAdapter: SearchUserAdapter? = null
    var userPageNum = 1 //用户列表分页页码
    var isFirstLoadUser = true //用户列表是否首次加载
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_search
    }

    override fun initView() {
        val mclearEditText: ClearEditText = requireView().findViewById(R.id.edit_search)
        // The first callback starts a new search from page 1 of both tabs and clears both
        // first-load flags, so whichever tab is opened later loads for the new text; the second
        // resets the same flags and shows the history panel again.
        EtUtils.setSearchEt(mclearEditText, { s ->
            pageNum = 1
            userPageNum = 1
            isFirstLoad = true
            isFirstLoadUser = true
            fetchBuildingSearch(
                mclearEditText.text.toString().trim(), true
            )
        }, {
            isFirstLoad = true
            isFirstLoadUser = true
            fetchHistory()
        }, requireActivity())
        val emptyLayout: EmptyLayout = requireView().findViewById(com.dalreria.broker.app.home.R.id.emptylayout)
        emptyLayout.setMode(1)
        emptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                // Refresh resets only the page counter of the visible tab; the other tab keeps its
                // page.
                if (searchtype == 1) {
                    pageNum = 1
                } else {
                    userPageNum = 1
                }
                // Passing false means fetchBuildingSearch never calls showLoading for a refresh.
                fetchBuildingSearch(
                    mclearEditText.text.toString()
                        .trim(), false
                )
            }

            override fun onRefreshLoadMore() {
                if (searchtype == 1) {
                    // The next page is requested up front; showSearchContent, the SearchUserBean
                    // observer or showError step the counter back when that page is empty or
                    // fails.
                    pageNum = pageNum + 1
                } else {
                    userPageNum = userPageNum + 1
                }
                fetchBuildingSearch(
                    mclearEditText.text.toString()
                        .trim(), false
                )
            }
        })

        mAdapter = ProjectAdapter(vm, thisContext, mSearchList, R.layout.home_item_project)
        //"jjy-0011",详情统计编码;"jjy-0012",报备统计编码；
        mAdapter.setProjectDetailsCode("jjy-0011")
        mAdapter.setProjectReportCode("jjy-0012")
        userAdapter = SearchUserAdapter(userList)
        initUserAdapterClick()
        // The project adapter goes in first because searchtype starts at 1; the tab listener swaps
        // in userAdapter when the user tab is chosen.
        emptyLayout.setAdapter(mAdapter)
        requireView().findViewById<TagFlowLayout>(R.id.flowlayout)
            .setOnTagClickListener(TagFlowLayout.OnTagClickListener { view, position, parent ->
                mclearEditText.setText(historyList[position], TextView.BufferType.EDITABLE)
                pageNum = 1
                userPageNum = 1
                isFirstLoad = true
                isFirstLoadUser = true
                fetchBuildingSearch(historyList[position], false)
                mclearEditText.setSelection(mclearEditText.text.toString().length)
                true
            })
        // Retry reloads whatever page the visible tab's counter points at, with the loader shown
        // by hand because false suppresses it inside fetchBuildingSearch.
        emptyLayout.setErrorClickListener(View.OnClickListener { v: View? ->
            emptyLayout.showLoading()
            fetchBuildingSearch(
                mclearEditText.text.toString().trim(), false
            )
        })
        // Success of this delete comes back as state 9 in showSuccess, which empties the tags.
        requireView().findViewById<ImageView>(R.id.image_delete).setOnClickListener { v: View? ->
            vm.deleteHistoryList(type.toString())
        }
        //获取历史记录
        fetchHistory()
        // Styles the project tab as checked by hand, matching what the change listener applies to
        // later selections.
        requireView().findViewById<RadioButton>(R.id.rbtnProject).setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.rbtnProject).textSize = 17f
        checkedBtn = requireView().findViewById<RadioButton>(R.id.rbtnProject)
        initChangeListener()
    }

    private var searchtype = 1
    /**
     * Swaps the list adapter and tab styling when a radio button is checked, then either fetches
     * for that tab or reshows its existing rows.
     */
    private fun initChangeListener() {
        val changeListener: RadioGroup = requireView().findViewById(R.id.rgoupChange)
        changeListener.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener { group, checkedId ->
            checkedBtn?.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            checkedBtn?.textSize = 15f
            val radioButton = group.findViewById<RadioButton>(checkedId)
            radioButton.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            radioButton.textSize = 17f
            checkedBtn = radioButton
            // Each button's tag holds the mode number, 1 for projects and 2 for users; a tag that
            // is not an integer string makes toInt throw.
            searchtype = radioButton.tag.toString().toInt()
            if (searchtype == 1) {
                val emptyLayout: EmptyLayout = requireView().findViewById(com.dalreria.broker.app.home.R.id.emptylayout)
                emptyLayout.setAdapter(mAdapter)
                // Fetches only when this tab has not loaded yet and the box is non-empty;
                // otherwise it reshows the rows already held, or the empty view when there are
                // none.
                if (isFirstLoad && requireView().findViewById<ClearEditText>(R.id.edit_search).text.toString().length > 0) {
                    fetchBuildingSearch(
                        requireView().findViewById<ClearEditText>(R.id.edit_search).text.toString().trim(),
                        true
                    )
                } else if (mSearchList.size > 0) {
                    requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showView()
                } else if (mSearchList.size <= 0) {
                    requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showEmpty()
                }
            } else {
                requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).setAdapter(userAdapter)
                // Same choice as the project branch, using the user list and its own first-load
                // flag.
                if (isFirstLoadUser && requireView().findViewById<ClearEditText>(R.id.edit_search).text.toString().length > 0) {
                    fetchBuildingSearch(
                        requireView().findViewById<ClearEditText>(R.id.edit_search).text.toString().trim(),
                        true
                    )
                } else if (userList.size > 0) {
                    requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showView()
                } else if (userList.size <= 0) {
                    requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showEmpty()
                }
            }
        })
    }
    /**
     * Serves both tabs: hides history, shows the result area, and calls searchCustomer with
     * userPageNum when searchtype is 2, otherwise fetchProjectList with pageNum.
     */
    private fun fetchBuildingSearch(buidlingName:String,isRecordBehavior:Boolean){
        val searchLayout:LinearLayout = requireView().findViewById(R.id.ll_history)
        searchLayout.visibility = View.GONE
        val emptyLayout:EmptyLayout = requireView().findViewById(R.id.emptylayout)
        emptyLayout.visibility = View.VISIBLE
        // && binds tighter than ||, so this reads (pageNum 1 and isFirstLoad) or (isFirstLoadUser
        // and userPageNum 1), then requires isRecordBehavior; e.g. pageNum 1, isFirstLoad true,
        // userPageNum 3 and isFirstLoadUser false still shows the loader.
        if ((pageNum == 1 && isFirstLoad||isFirstLoadUser&&userPageNum==1)&&isRecordBehavior) {
            requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showLoading()
        }
        if(searchtype==2){
            vm.searchCustomer(buidlingName,userPageNum)
        }else{
            vm.fetchProjectList(pageNum, "", buidlingName, "jjy-0010")
        }
    }

    /**
     *     获取历史搜素列表
     */
    private fun fetchHistory() {
        // Hides the tab selector and results and shows the history panel with its own loader,
        // which the ProjectSearchList observer ends on success and state 3 replaces with an error.
        requireView().findViewById<LinearLayout>(R.id.layoutSearchType).visibility = View.GONE
        val searchLayout:LinearLayout = requireView().findViewById(R.id.ll_history)
        searchLayout.visibility = View.VISIBLE
        val emptyLayout:EmptyLayout = requireView().findViewById(R.id.emptylayout)
        emptyLayout.visibility = View.GONE
        // This history view is the widget EmptyLayout, a different class from the refreshlayout
        // EmptyLayout that holds search results.
        requireView().findViewById<com.dalreria.broker.app.widget.EmptyLayout>(com.dalreria.broker.app.home.R.id.searchRecyclerView).showLoading()
        vm.fetchHistoryList(type.toString())
    }

    /**
     * Maps each result type posted by the view model to a screen update; history, project pages,
     * user pages and the account checks behind the adapter's actions each get their own observer.
     */
    override fun dataObserver() {
        registerObserver(ProjectSearchList::class.java).observe(
            this
        ) { pList ->
            historyList.clear()
            historyList.addAll(pList.key)
            requireView().findViewById<TagFlowLayout>(R.id.flowlayout)
                .setAdapter(object : TagAdapter<String>(historyList) {
                    override fun getView(parent: FlowLayout, position: Int, s: String): View {
                        // Inflated against the flow layout for layout params but not attached,
                        // since TagFlowLayout adds the returned view itself.
                        val tv  = LayoutInflater.from(context).inflate(
                            com.dalreria.broker.app.home.R.layout.home_tv_layout,
                            requireView().findViewById(com.dalreria.broker.app.home.R.id.flowlayout), false
                        ) as TextView
                        tv.text = s
                        return tv
                    }
                })
            // The whole history section is hidden when there are no entries, so the delete icon is
            // not shown over nothing.
            if (historyList.size == 0) {
                requireView().findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.ll_search).visibility = View.VISIBLE
            }
            requireView().findViewById<com.dalreria.broker.app.widget.EmptyLayout>(com.dalreria.broker.app.home.R.id.searchRecyclerView).showView()
        }
        registerObserver(ProjectListBean::class.java).observe(
            this
        ) { searchBean ->
            val listingList = searchBean.listingList
            showSearchContent(listingList)
        }
        // Both this list observer and the ProjectListBean observer feed showSearchContent, so they
        // share pageNum and the same page-merge rules.
        registerListObserver(ListingListBean::class.java).observe(
            this
        ) { vo -> showSearchContent(vo.data) }
        registerObserver(
            MineBean::class.java
        ).observe(this) { mineBean ->
            MineBean.setInstance(mineBean)
            // An isProprietor of 0 opens the real-name screen; any other value refreshes the
            // project rows and calls isAbout on the adapter.
            if (mineBean.isProprietor == 0) {
                RxFragmentUtil.startFragment(
                    context,
                    RouteNavigation.navigates("/mine/real_name_fragment").javaClass,
                    null
                )
            } else {
                //刷新列表
                mAdapter.adaperNotifyDataSetChanged()
                mAdapter.isAbout()
            }
        }
        registerObserver(Integer::class.javaPrimitiveType).observe(
            this
        ) { integer ->
            if (integer <= 0) {
                SureCancelDialog.get(context).setOnConfirmListener { RxFragmentUtil.startFragment(context,RouteNavigation.navigates("/mine/PerfectInfoFragment").javaClass, null) }
                    .show(R.mipmap.pop_fail, "", perfectInfoMessage, "取消", "确定", false)
            } else {
                UserManager.getInstance().setUserInfo(integer > 0)
                mAdapter.isAbout()
            }
        }
        registerObserver(VerifiedBean::class.java).observe(
            this
        ) { verifiedBean ->
            if (!verifiedBean.realNameStatus) {
                val nav = RouteNavigation.navigates("/mine/real_name_fragment")
                SureCancelDialog.get(context)
                    .setOnConfirmListener { RxFragmentUtil.startFragment(context, nav.javaClass, null) }
                    .show(R.mipmap.pop_fail, "", goUniversalMarketing, "取消", "确定", false)
            } else {
                mAdapter.isAbout()
            }
        }
        registerObserver(SearchUserBean::class.java).observe(
            this
        ) { searchBean ->
            requireView().findViewById<LinearLayout>(R.id.layoutSearchType).visibility = View.VISIBLE
            requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).onRefreshComplete()
            // Marks the user tab as loaded so switching tabs reshows these rows instead of
            // refetching.
            isFirstLoadUser = false
            // Page 1 replaces the list; a later page that comes back empty steps userPageNum back,
            // e.g. 4 becomes 3, so the next load-more asks for page 4 again.
            if (userPageNum == 1) {
                userList.clear()
            } else {
                if (searchBean.brokerCircleHomepageEntities.isEmpty()) {
                    userPageNum--
                }
            }
            userList.addAll(searchBean.brokerCircleHomepageEntities)
            // The check runs on the merged list, so an empty later page keeps earlier rows
            // visible.
            if (userList.isEmpty()) {
                requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showView()
            }
            userAdapter?.adaperNotifyDataSetChanged()
        }
    }

    override fun shouldInject(): Boolean {
        return true
    }

    override fun setTitle(): String {
        return "搜索"
    }

    /**
     * Only taps on the private-message icon are handled, opening a chat with the tencentImAccount
     * and name of the row at that position.
     */
    fun initUserAdapterClick() {
        userAdapter?.setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivPrivateSend) {//私信
                    val userBean = userList[position]
                    RouteNavigation.navigatesService(MessageService::class.java).enterChat(
                        userBean.tencentImAccount, userBean.name
                    )
                }
            }
    }

    /**
     * Applies one page of project results and ends the refresh indicator; isFirstLoad is cleared
     * so switching back to this tab reshows rows instead of refetching.
     */
    private fun showSearchContent(items: List<ListingListBean>) {
        isFirstLoad = false
        requireView().findViewById<LinearLayout>(R.id.layoutSearchType).visibility = View.VISIBLE
        requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).onRefreshComplete()
        // Page 1 replaces the list and picks the empty or content view; a later non-empty page
        // appends; an empty later page lowers pageNum, e.g. 3 to 2, so the next load-more requests
        // 3 again.
        if (pageNum == 1) {
            mSearchList.clear()
            mSearchList.addAll(items)
            if (mSearchList.size == 0) {
                requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showView()
            }
        } else if (pageNum >= 2 && items.isNotEmpty()) {
            mSearchList.addAll(items)
        } else {
            pageNum--
        }
        mAdapter.adaperNotifyDataSetChanged()
    }

    /**
     * Routes failures by state code to the result list, the history panel or a toast.
     */
    override fun showError(state: Int, msg: String) {
        when (state) {
            // State 2 is a result-list failure for whichever tab is visible.
            2 -> {
                requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).onRefreshComplete()
                if(searchtype==1){
                    // Only a first-page failure replaces the list with an error view; a failed
                    // later page keeps the loaded rows and steps the counter back for a later
                    // retry.
                    if (pageNum == 1) {
                        requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showError(msg)
                    } else if (pageNum >= 2) {
                        pageNum--
                    }
                }else{
                    if (userPageNum == 1) {
                        requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showError(msg)
                    } else if (userPageNum >= 2) {
                        userPageNum--
                    }
                }

            }
            // State 3 reports a history-load failure on the history panel's own view.
            3 -> requireView().findViewById<com.dalreria.broker.app.widget.EmptyLayout>(com.dalreria.broker.app.home.R.id.searchRecyclerView).showError(msg)

            // State 4 only shows a toast and leaves every view as it is.
            4 -> toastError(msg)

            else -> requireView().findViewById<EmptyLayout>(com.dalreria.broker.app.home.R.id.emptylayout).showError(msg)
        }
    }

    /**
     * Routes successes by state code: 9 clears history, 2 toggles a follow flag, and every other
     * code marks a project row and opens its report screen.
     */
    override fun showSuccess(state: Int, msg: String) {
        when (state) {
            //清除历史搜索
            9 -> {
                historyList.clear()
                if (requireView().findViewById<TagFlowLayout>(R.id.flowlayout).adapter != null) {
                    requireView().findViewById<TagFlowLayout>(R.id.flowlayout).adapter.notifyDataChanged()
                }
                requireView().findViewById<LinearLayout>(R.id.ll_search).visibility = View.GONE
            }
            //关注/取消关注
            2 -> {
                // Value 1 becomes 2 and any other value becomes 1, e.g. 0 to 1, 1 to 2, 2 to 1.
                userList[currentClickPos].focusFlag = if(userList[currentClickPos].focusFlag!=1){1}else{2}
                userAdapter?.adaperNotifyDataSetChanged()
            }
            else -> {
                //更新Item条目
                mSearchList[mAdapter.currentPosition].isProtocol = 1
                // Redraws only the marked row before the adapter opens the report screen.
                mAdapter.notifyItemChanged(mAdapter.currentPosition)
                mAdapter.openProjectReportFragment()
            }
        }
    }

    /**
     * Only delegates to the base class; views looked up through requireView are not cached, so
     * nothing else is released here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
