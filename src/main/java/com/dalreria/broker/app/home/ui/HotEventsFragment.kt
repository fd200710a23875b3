/*
 * Shows a paged list of hot events, with a row of activity-type tabs or a single type banner, and
 * a city label that opens a city picker. initData reads the arguments, wires the adapters and
 * listeners, and makes the first fetchData call. fetchData asks the view model either by activity
 * type and city or by building project. Results arrive through the two observers in dataObserver,
 * which replace the list on page 1 and append on later pages. pageIndex, processActivityType and
 * cityName are shared by every trigger, and each trigger except load-more resets pageIndex to 1
 * before fetching.
 */
package com.dalreria.broker.app.home.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.ktx.JSONObject
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.FragmentUtil
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.HotEventsAdapter
import com.dalreria.broker.app.home.adapter.HotEventsTabAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.HotEventsBean
import com.dalreria.broker.app.home.mvvm.eneitys.HotEventsListBean
import com.dalreria.broker.app.home.mvvm.model.HotEventsViewModel
import com.dalreria.broker.app.home.utils.BehaviorBundleUtil
import com.dalreria.broker.app.home.utils.DividerGridItem
import com.dalreria.broker.app.location.LocationUtil
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import kotlinx.android.synthetic.main.home_fragment_hotevents.*
import org.wcy.android.utils.ForPxTp
import org.wcy.android.utils.RxDataTool

@Route(path = "/home/HotEventsFragment")
class HotEventsFragment : BaseFragment<HotEventsViewModel>() {
    private lateinit var mTabAdapter: HotEventsTabAdapter
    private var mAdapter: HotEventsAdapter? = null
    private val mDataList = ArrayList<HotEventsListBean>()
    private val mTabList = ArrayList<HotEventsBean.TabBean>()
    /**
     * One-based page number. Load-more raises it before the request; an empty later page or an
     * error lowers it again, so it names the last page actually shown.
     */
    private var pageIndex = 1
    private var cityName = "上海市"
    private var isHome = false
    private var processActivityType = ""
    /**
     * fetchData takes the city path only for 1 and the building path for any other value, while
     * initData hides the location and tab views only for 2.
     */
    private var type = 1
    private var buildingProjectId = ""
    /**
     * Read only when type is 2. While null, fetchData sends no building request.
     */
    private var processActivityIds: IntArray? = null
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_hotevents
    }

    override fun getTitleId(): Any {
        return rl_title
    }

    override fun initData() {
        // Without a cityName argument the located city is used; with no located city the default
        // stays.
        cityName = arguments?.getString("cityName") ?: LocationUtil.getLocationgDetail()?.city ?: cityName
        isHome = arguments?.getBoolean("isHome") ?: false
        // Outside the home entry, a failed location blanks the city, so the request goes out with
        // an empty city name and the label is hidden.
        if (!isHome) {
            if (LocationUtil.getLocationgDetail()?.isSuccess != true) {
                cityName = ""
                tv_location.visibility = View.GONE
            }
        }
        processActivityType = arguments?.getString("processActivityType") ?: ""
        // The argument is a string parsed with toInt, so a non-numeric value throws
        // NumberFormatException.
        type = arguments?.getString("type")?.toInt() ?: 1
        if (type == 2) {
            tv_location.visibility = View.GONE
            recyclerView_button.visibility = View.GONE
            buildingProjectId = arguments?.getString("buildingProjectId") ?: ""
            processActivityIds = arguments?.getIntArray("processActivityIds")
        }
        tv_location.text = cityName
        mAdapter = HotEventsAdapter(mDataList)
        mEmptyLayout.setAdapter(mAdapter)
        mAdapter?.setActDetailBehavior("jjy-0037")
        mTabAdapter = HotEventsTabAdapter(mTabList)
        recyclerView_button.adapter = mTabAdapter
        // A tab tap stores and highlights its type, then restarts from page 1 with the loading
        // view before reporting the tab behavior.
        mTabAdapter.setOnItemClickListener { adapter, view, position ->
            processActivityType = mTabList[position].processActivityType
            mTabAdapter.setSelectIndex(processActivityType)
            mTabAdapter.notifyDataSetChanged()
            pageIndex = 1
            fetchData()
            setTabBehavior(processActivityType)
        }
        // Pull gestures fetch without the full loading view because the refresh layout shows its
        // own indicator.
        mEmptyLayout.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                fetchData(false)
            }
        })
        initListener()
        mEmptyLayout.setErrorClickListener { fetchData() }
        fetchData()
    }

    @BehaviorClick(code = "jjy-0071")
    private fun setTabBehavior(processActivityType: String): JSONObject {
        return JSONObject().apply {
            put("processActivityType", processActivityType)
        }
    }

    private fun initListener() {
        image_back.setOnClickListener {
            finishFramager()
        }
        tv_location.setOnClickListener {
            val bundle = BehaviorBundleUtil.getBundle("jjy-0070")
            bundle.putBoolean("isHot", true)
            // Request code 101 is the one onActivityResult checks for the picked city.
            FragmentUtil.startNewFragmentForResult(
                getThisFragment(),
                CitySelectedFragment::class.java,
                bundle, 101
            )
        }
    }
    /**
     * Types "1" to "4" each get their own background; any other value falls back to the same image
     * as "1".
     */
    private fun setWhich(activityType: String, currentName: String) {
        rl_onlyone.setBackgroundResource(when (activityType) {
            "1" -> R.mipmap.home_sharefriend_big
            "2" -> R.mipmap.home_invitefriend_big
            "3" -> R.mipmap.home_phonename_big
            "4" -> R.mipmap.home_recommendcustomer_big
            else -> R.mipmap.home_sharefriend_big
        })
        tv_type.text = currentName
    }

    override fun dataObserver() {
        liveData(HotEventsBean::class.java).observe(this, Observer {
            mEmptyLayout.onRefreshComplete()
            mEmptyLayout.showView()
            // The response decides the label's visibility, overriding what initData set; when the
            // flag is "1" the label shows the server's city name.
            if (it.hasActivityFlag == "1") {
                tv_location.visibility = View.VISIBLE
                tv_location.text = it.cityName
            } else {
                tv_location.visibility = View.GONE
            }
            // Both lists must be present, or the whole response is shown as empty.
            if (it.activityList != null && it.activityTypeKeyValueList != null) {
                if (pageIndex == 1) {
                    if (it.activityList.size != 0) {
                        mDataList.clear()
                        mDataList.addAll(it.activityList)
                        mAdapter?.adaperNotifyDataSetChanged()
                        // After a page-1 replacement the list jumps back to the top.
                        mEmptyLayout.listView.scrollToPosition(0)
                    } else {
                        mEmptyLayout.showEmpty()
                        // Returning here leaves the tab row and banner as the previous response
                        // left them.
                        return@Observer
                    }

                } else {
                    if (it.activityList.size > 0) {
                        mDataList.addAll(it.activityList)
                        mAdapter?.adaperNotifyDataSetChanged()
                    } else {
                        // An empty later page undoes the load-more increment, so the next
                        // load-more asks for the same page again.
                        pageIndex--
                    }
                }
                // With exactly one activity type, the tab row is swapped for a single banner built
                // by setWhich.
                if (it.activityTypeKeyValueList.size == 1) {
                    rl_onlyone.visibility = View.VISIBLE
                    recyclerView_button.visibility = View.GONE
                    setWhich(it.activityTypeKeyValueList[0].processActivityType, it.activityTypeKeyValueList[0].processActivityTypeName)
                } else {
                    mTabList.clear()
                    mTabList.addAll(it.activityTypeKeyValueList)
                    // The span count equals the tab count, so all tabs share one row; for example,
                    // three tabs give three equal columns.
                    recyclerView_button.layoutManager = GridLayoutManager(thisContext,
                        mTabList.size)
                    // The divider is added only once; otherwise each response would stack another
                    // decoration.
                    if (recyclerView_button.itemDecorationCount == 0)
                        recyclerView_button.addItemDecoration(DividerGridItem(thisContext,
                            ForPxTp.dip2px(thisContext,13f),4))
                    // While no type has been chosen, such as after a city change, the first tab
                    // from the response is highlighted.
                    mTabAdapter.setSelectIndex(if (RxDataTool.isNullString(processActivityType)) it.activityTypeKeyValueList[0].processActivityType else processActivityType)
                    mTabAdapter.adaperNotifyDataSetChanged()
                    rl_onlyone.visibility = View.GONE
                    recyclerView_button.visibility = View.VISIBLE
                }
            } else {
                mEmptyLayout.showEmpty()
            }

        })
        // Unlike the observer above, page 1 here always replaces the list, even with no items,
        // after switching to the empty view.
        listLiveData(HotEventsListBean::class.java).observe(this, Observer {
            mEmptyLayout.onRefreshComplete()
            if (pageIndex == 1) {
                if (it.data.size != 0) {
                    mEmptyLayout.showView()
                } else {
                    mEmptyLayout.showEmpty()
                }
                mDataList.clear()
                mDataList.addAll(it.data)
                mAdapter?.adaperNotifyDataSetChanged()
            } else {
                if (it.data.size > 0) {
                    mDataList.addAll(it.data)
                    mAdapter?.adaperNotifyDataSetChanged()
                } else {
                    pageIndex--
                }
            }
        })
    }

    /**
     * Without an argument the loading view is shown; pull-to-refresh and load-more pass false. The
     * city request sends its behavior code only when opened from home.
     */
    private fun fetchData(isShowLoading: Boolean = true) {
        if (isShowLoading) {
            mEmptyLayout.showLoading()
        }
        if (type == 1) {
            viewModel?.fetchData(
                processActivityType,
                pageIndex,
                cityName,
                if (isHome) "jjy-0069" else ""
            )
        } else {
            // When no ids were passed, nothing is requested and any loading view already shown
            // stays up.
            processActivityIds?.let { ids ->
                viewModel.fetchBuildingHotEventsData(
                    pageIndex,
                    buildingProjectId,
                    ids,
                    getBehaviorCode()
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // Clearing the type lets the new city's first tab become the selection, and the fetch
            // restarts at page 1.
            processActivityType = ""
            tv_location.text = data!!.getStringExtra("cityName")!!
            cityName = data.getStringExtra("cityName")!!
            pageIndex = 1
            fetchData()
        }
    }


    override fun isStatusBarDarkFont(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The adapter's timers are cancelled so they stop once the fragment is destroyed.
        mAdapter?.cancelAllTimers()
    }

    override fun showError(state: Int, msg: String) {
        mEmptyLayout.onRefreshComplete()
        // Only a failed load-more is rolled back, so the retry asks for the same page; page 1
        // never drops below 1.
        if (pageIndex > 1) {
            pageIndex--
        }
        mEmptyLayout.showError(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
