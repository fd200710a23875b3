/*
 * Lets the user pick a city, either from a list grouped by initial letter with a hot-cities group
 * on top or from search results, and returns the chosen name to the host activity as the
 * "cityName" extra with RESULT_OK. initView sets up the search box, the letter sidebar, the
 * location row and both adapters, then requests the city data. dataObserver refills the shared
 * lists when the view model publishes results. The one list view swaps between the grouped adapter
 * and the search adapter. A jump to a letter may need two scroll passes, linked through
 * mShouldScroll, mToPosition and the scroll listener.
 */
package com.dalreria.broker.app.home.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.CitySearchAdapter
import com.dalreria.broker.app.home.adapter.CitySelectedAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.CitySearchBean
import com.dalreria.broker.app.home.mvvm.eneitys.CitySelectedBean
import com.dalreria.broker.app.home.mvvm.eneitys.CitySelectedHelperBean
import com.dalreria.broker.app.home.mvvm.model.CitySelectedViewModel
import com.dalreria.broker.app.home.utils.EtUtils
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.location.entity.LocationHelperBean
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.Permissions
import kotlinx.android.synthetic.main.home_fragment_cityselected.*
import org.wcy.android.utils.RxDataTool

/*
*切换城市的
**/
@Route(path = "/home/CitySelectedFragment")
class CitySelectedFragment : BaseFragment<CitySelectedViewModel>() {
    /**
     * Read from the "isHot" argument (false when missing) and passed to every city-detail request.
     */
    private var isHot = false

    //要滑动到的目标位置
    private var mToPosition = 0

    //触发移动
    private var mShouldScroll = false
    private lateinit var mAdapter: CitySelectedAdapter
    private lateinit var mCitySearchAdapter: CitySearchAdapter
    private val letterList = ArrayList<String>()//字母列表
    /**
     * Index 0 is the hot-cities group and each later index is one letter group, so indices line up
     * with letterList, where "#" sits at 0.
     */
    private val cityList = ArrayList<CitySelectedHelperBean>()//城市列表
    private val citySearchList = ArrayList<CitySearchBean>()//搜索列表

    /**
     * Shows the loading state first; the result arrives through dataObserver, and a failure
     * arrives through showError.
     */
    private fun fetchCityDetail() {
        emptylayout.showLoading()
        mViewModel.getCityDetail(isHot)
    }

    private fun fetchCitySearch(cityName: String) {
        emptylayout.showLoading()
        val behaviorCode= getBehaviorCode()
        mViewModel.getCitySearch(cityName,behaviorCode)
    }

    /**
     * Restores the browse mode that search results replace: the grouped adapter, the sidebar and
     * the location row come back and the no-results text is hidden.
     */
    private fun nullSearch() {
        country_lvcountry.setAdapter(mAdapter)
        sidebar.visibility = View.VISIBLE
        emptylayout.showView()
        emptylayout.visibility = View.VISIBLE
        tv_nocities.visibility = View.GONE
        ll_address.visibility = View.VISIBLE
    }

    /**
     * Every selection path ends here: the city name goes back as the "cityName" extra, then the
     * fragment is closed.
     */
    private fun postAndfinish(city: String) {
        val intent = Intent()
        intent.putExtra("cityName", city)
        this.getThisActivity().setResult(Activity.RESULT_OK, intent)
        finishFramager()
    }

    override fun initView() {
        isHot = arguments?.getBoolean("isHot")
            ?: false
        edit_search.hint = "请输入城市名称"
        // The first callback searches with the trimmed text; the second restores the grouped list
        // through nullSearch.
        EtUtils.setSearchEt(edit_search, {
            fetchCitySearch(edit_search.text.toString().trim())
        }, {
            nullSearch()
        }, requireActivity())

        country_lvcountry.listView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // This is the second pass of smoothMoveToPosition. After the first scroll settles,
                // the target is on screen, so the call takes the smoothScrollBy branch. The flag
                // is cleared first so the follow-up happens only once.
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false
                    smoothMoveToPosition(recyclerView, mToPosition)
                }
                // The keyboard is hidden as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //滚动时隐藏输入法
                    val imm =
                        activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(edit_search.windowToken, 0)
                }
            }
        })

        mCitySearchAdapter = CitySearchAdapter(citySearchList)
        mAdapter = CitySelectedAdapter(cityList)
        country_lvcountry.setAdapter(mAdapter)
        mAdapter.setClickListener {
            postAndfinish(it)
        }

        mCitySearchAdapter.setClickListener {
            postAndfinish(it)
        }

        tv_address.setOnClickListener {
            val address = tv_address.text
            // While the label still shows a placeholder, picking it returns "上海市" instead of the
            // placeholder text.
            postAndfinish(
                if (address == "定位失败" || address == "正在定位……") "上海市" else address.toString()
            )

        }

        sidebar.setOnTouchingLetterChangedListener {
            // Maps the touched letter to its index in cityList, which matches the sidebar array
            // because both start with the hot or "#" entry.
            val index=mAdapter.getPositionForSection(it)
            // 该字母首次出现的位置
            smoothMoveToPosition(country_lvcountry.listView, index)
        }


        // The event payload is not read; the label comes from LocationUtil.locationCity, and an
        // empty value shows the failure text.
        LiveEventBus.get("location", LocationHelperBean::class.java).observe(this) {
            //定位结果获取不到
            tv_address.text = if (RxDataTool.isNullString(LocationUtil.locationCity))
                "定位失败" else LocationUtil.locationCity

        }

        // This sets the label before any location event arrives, then starts locating.
        tv_address.text = if (RxDataTool.isNullString(LocationUtil.locationCity)) "正在定位……" else LocationUtil.locationCity
        LocationUtil.start(2)

        LocationUtil.permissonCheckListener {
            if (it != 0) {//没有定位权限
                tv_address.text = "定位失败"
            }
        }

        tv_reLocation.setOnClickListener {
            reLoacation()
        }

        emptylayout.setErrorClickListener {
            fetchCityDetail()
        }

        fetchCityDetail()
    }

    @BehaviorClick(code = "jjy-0009")
    @Permissions(Manifest.permission.ACCESS_FINE_LOCATION, rejectExecute = false)
    fun reLoacation() {
        tv_address.text = "正在定位……"
        // Clears isLocationSuccess before restarting location with the same argument that initView
        // uses.
        LocationUtil.permissionClick({
            LocationUtil.isLocationSuccess = false
            LocationUtil.start(2)
        }, requireContext())
    }


    override fun dataObserver() {
        observeData(CitySelectedBean::class.java).observe(this, Observer {
            letterList.clear()
            it.cityWithProjectList.forEach {
                letterList.add(it.dataKey)
            }
            // The "#" entry is put in front so that sidebar index 0 matches the hot-cities group
            // at cityList index 0.
            letterList.add(0, "#")
            sidebar.b = letterList.toTypedArray()

            cityList.clear()
            // The range is inclusive, giving size+1 entries: with 3 letter groups, i=0 adds the
            // hot group and i=1..3 add groups 0..2 through i-1.
            for (i in 0..it.cityWithProjectList.size) {
                if (i == 0) {
                    cityList.add(
                        CitySelectedHelperBean(
                            "热门城市",
                            it.popularCityList
                        )
                    )
                } else {
                    cityList.add(
                        CitySelectedHelperBean(
                            it.cityWithProjectList[i - 1].dataKey,
                            it.cityWithProjectList[i - 1].data
                        )
                    )
                }
            }
            mAdapter.adaperNotifyDataSetChanged()
            emptylayout.showView()
        })

        observeListData(CitySearchBean::class.java).observe(this, Observer {
            // A search result switches to search mode and hides the location row and the sidebar
            // until nullSearch runs.
            ll_address.visibility = View.GONE
            citySearchList.clear()
            citySearchList.addAll(it.data)
            sidebar.visibility = View.GONE
            //搜索数据为空的情况下
            if (citySearchList.size == 0) {
                tv_nocities.visibility = View.VISIBLE
                emptylayout.visibility = View.GONE
            } else {
                emptylayout.visibility = View.VISIBLE
                tv_nocities.visibility = View.GONE
                country_lvcountry.setAdapter(mCitySearchAdapter)
                mCitySearchAdapter.adaperNotifyDataSetChanged()
                emptylayout.showView()
            }
        })
    }


    /**
     * 滑动到指定位置
     */
    private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
        // 第一个可见位置
        val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
        // 最后一个可见位置
        val lastItem =
            mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.childCount - 1))
        // The three cases are: the target is above the screen, the target is on screen, or the
        // target is below the screen.
        when {
            position < firstItem -> // 如果跳转位置在第一个可见位置之前，就smoothScrollToPosition可以直接跳转
                mRecyclerView.smoothScrollToPosition(position)
            position <= lastItem -> {
                // 跳转位置在第一个可见项之后，最后一个可见项之前
                // smoothScrollBy来滑动到指定位置
                val movePosition = position - firstItem
                // Guards getChildAt against an index outside the attached children.
                if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                    val top = mRecyclerView.getChildAt(movePosition).top
                    mRecyclerView.smoothScrollBy(0, top)
                }
            }
            else -> {
                // 如果要跳转的位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
                mRecyclerView.smoothScrollToPosition(position)
                // Scrolling to the target only brings it into view at the bottom, so the scroll
                // listener finishes the move once scrolling goes idle.
                mToPosition = position
                mShouldScroll = true
            }
        }
    }


    override fun setCreatedLayoutViewId(): Int = R.layout.home_fragment_cityselected

    override fun showError(state: Int, msg: String) {
        // State 1 replaces the content with an error page, whose retry calls fetchCityDetail. Any
        // other state keeps the content and shows a toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            emptylayout.showView()
            toastError(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setTitle(): String {
        return "选择城市"
    }
}
