/*
 * Shows a paged, searchable list of building projects filtered by city, and lets the user either
 * pick one or open a poster screen for it. initView wires the search box, error retry,
 * pull-to-refresh, load-more and the city header so that each action sets pageCurrent before it
 * calls fetchData. fetchData sends the mode flag, cityId, page and search text to the view model.
 * The reply arrives in dataObserver, which merges it into the datas list shared with the adapter.
 * showError steps the page back when a later page fails.
 */
package com.dalreria.broker.app.customer.ui

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.citydb.CityDao
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.BehaviorBundleUtil
import com.dalreria.broker.app.base.utils.EtUtils
import com.dalreria.broker.app.customer.R
import com.dalreria.broker.app.customer.adapter.BuildingHouseAdapter
import com.dalreria.broker.app.customer.mvvm.eneitys.BuildingHouseBean
import com.dalreria.broker.app.customer.mvvm.model.BuildingHouseViewModel
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.ClearEditText
import com.dalreria.broker.app.widget.EmptyLayout
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import org.wcy.android.view.HeaderLayout

/**
 * 楼盘列表
 */
@Route(path = "/customer/BuildingHouseListFragment")
class BuildingHouseListFragment : BaseFragment<BuildingHouseViewModel>() {
    /**
     * Read from the "isAddBulid" argument, default 0. It is sent with every list request, and at
     * tap time it chooses between posting the pick back and closing (1) or opening the poster
     * screen (any other value).
     */
    var isAddBulid = 0
    lateinit var mAdapter: BuildingHouseAdapter
    /**
     * This same instance is handed to the adapter, so it is cleared and appended in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    var datas: ArrayList<BuildingHouseBean> = ArrayList()
    /**
     * A 1-based page index shared by fetchData, dataObserver and showError, which all expect it to
     * name the page that was last requested.
     */
    var pageCurrent = 1
    var cityId: Int? = null

    override fun initView() {
        arguments?.let { isAddBulid = it.getInt("isAddBulid", 0) }
        requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).setErrorClickListener {
            pageCurrent = 1
            fetchData(true)
        }
        requireView().findViewById<ClearEditText>(R.id.edit_search).hint = "楼盘名称"
        // Both callbacks given to the search field restart at page 1, so results for new text
        // replace the list instead of being appended to it.
        EtUtils.setSearchEt(requireView().findViewById(R.id.edit_search), {
            pageCurrent = 1
            fetchData(true)
        }, {
            pageCurrent = 1
            fetchData(true)
        }, requireActivity())

        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.text = LocationUtil.getLocationgDetail()?.city
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.textSize = 15f
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.customer_arrow_black_down, 0)
        requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.setOnClickListener {
            val bundle: Bundle? = BehaviorBundleUtil.getBundle("jjy-0093")
            // Request code 258 is the value onActivityResult checks to take the chosen city.
            startActivityToFragmentForResult(RouteNavigation.navigates("/home/CitySelectedFragment").javaClass, bundle, 258)
        }

        // Pull actions pass false, so the full loading state from showLoading is not drawn over
        // the list.
        requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageCurrent = 1
                fetchData(false)
            }

            override fun onRefreshLoadMore() {
                // The page is advanced before fetching; if that page comes back empty or fails,
                // dataObserver or showError steps it back so the next pull asks for it again.
                pageCurrent++
                fetchData(false)
            }
        })
        // Looks up the id of the located city's name through CityDao; this must be set before the
        // first fetch.
        cityId = CityDao.getInstance().selectCitys(LocationUtil.getLocationgDetail()?.city).cityId

        mAdapter = BuildingHouseAdapter(datas)
        requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).setAdapter(mAdapter)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            itemClick(position)
        }
            // The first load of page 1 with the loading view, run after the adapter and cityId are
            // in place.
            fetchData(true)
    }

    // @SingleClick filters out repeated taps before this body runs
    @SingleClick
    private fun itemClick(position: Int) {
        // Items whose showFlag() is false only get a toast; no event is posted and no navigation
        // happens.
        if (!datas[position].showFlag()) {
            toast("此楼盘已在楼书下架!")
        } else {
            if (isAddBulid == 1) {
                // In pick mode, posts the id as a String under the "buildingProjectId" key, then
                // closes the screen.
                LiveEventBus.get<String>("buildingProjectId").post(datas[position].buildingProjectId.toString())
                finishFramager()
            } else {
                val bundle = Bundle()
                bundle.putInt("buildingProjectId", datas[position].buildingProjectId)
                startActivityToFragment(RouteNavigation.navigates("/home/MakeSharePosterFragment").javaClass, bundle)
            }
        }
    }

    fun fetchData(isShowLoading: Boolean) {
        if (isShowLoading) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).showLoading()
        }
        // Callers set pageCurrent before calling this; cityId may still be null. Results come back
        // through dataObserver, not as a return value.
        mViewModel.getBuildingHouseList(isAddBulid, cityId, pageCurrent, requireView().findViewById<ClearEditText>(R.id.edit_search).text.toString().trim())
    }

    override fun dataObserver() {
        registerListObserver(BuildingHouseBean::class.java).observe(this, Observer {
            // Page 1 replaces the list and later pages append to it. For example, page 1 with 10
            // rows followed by page 2 with 5 rows gives 15 rows.
            if (pageCurrent == 1) {
                datas.clear()
            }
            datas.addAll(it.data)
            if (datas.size == 0) {
                requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).showEmpty()
            } else {
                requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).notifyDataSetChanged()
            }
            // A page with no rows undoes the increment. For example, load-more moves the page from
            // 3 to 4, and an empty reply sets it back to 3.
            if (it.data.size == 0) {
                pageCurrent -= 1
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 258) {
            // If the picker returns no Intent, nothing changes.
            data?.run {
                // The "cityName" extra sets both the header text and the cityId lookup, and then
                // the list reloads from page 1.
                requireView().findViewById<HeaderLayout>(R.id.headerlayout).menuOneView.text = extras?.get("cityName").toString()

                cityId = CityDao.getInstance().selectCitys(extras?.get("cityName").toString()).cityId
                pageCurrent = 1
                fetchData(true)
            }
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.customer_fragment_building_list
    }

    override fun setTitle(): String {
        return "楼盘列表"
    }

    override fun showError(state: Int, msg: String) {
        // The full error view appears only when page 1 fails with nothing shown. Otherwise the
        // page is stepped back and the refresh indicator is stopped, so the current list stays
        // visible.
        if (pageCurrent == 1 && datas.size == 0) {
            requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).showError(msg)
        } else {
            pageCurrent -= 1
            requireView().findViewById<EmptyLayout>(R.id.emptylayoutBuilding).onRefreshComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
