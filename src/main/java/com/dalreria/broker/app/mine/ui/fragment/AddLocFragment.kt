/*
 * Lets the user pick a place on a Baidu map and returns it to the calling activity as a result.
 * The start point comes from a LocationHelperBean in the arguments or, if it has no coordinates,
 * from the first successful fix posted on the "location" LiveEventBus channel. Panning, tapping or
 * picking a list row moves the map, and a reverse geocode of the new centre fills the list with
 * nearby POIs. The search button instead runs a keyword POI search in one city into the same list.
 * datas, locationHelperBean, mCenter and the isSearch, isChangeAds and mStatusChangeByItemClick
 * flags are shared by these callbacks, and confirming returns the mutated bean.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.location.entity.LocationHelperBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.AddLocAdapter
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.mine_fragment_add_loc.*
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxKeyboardTool

/**
 * Registered under an ARouter path. The fragment implements the three Baidu listener interfaces
 * itself, so POI search, geocode and map-status callbacks all arrive on this instance.
 */
@Route(path = "/video/AddLocFragment")
class AddLocFragment : BaseFragment<BaseViewModel<*>>(), OnGetPoiSearchResultListener, BaiduMap.OnMapStatusChangeListener, OnGetGeoCoderResultListener {

    /**
     * LOCATION_BEAN is the argument key read in initListener, and BACK_LOCATION_BEAN is the key
     * under which the chosen bean goes into the result bundle.
     */
    companion object {
        /** 选中的定位信息 */
        const val LOCATION_BEAN = "location_bean"
        val BACK_LOCATION_BEAN = "back_location_bean"
    }

    /**
     * 中心点标记图标
     */
    private val mBitmapDescriptor: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.mipmap.mine_marker_red)
    private var mAdapter: AddLocAdapter? = null
    /**
     * The same list instance is handed to the adapter in initView, so display refills it in place
     * instead of reassigning it.
     */
    private var datas = ArrayList<PoiInfo>()
    private var mBaiduMap: BaiduMap? = null
    /**
     * Set by a list-row click so the next onMapStatusChangeFinish only records the new centre and
     * skips reverse geocoding, which would otherwise replace the list the user just picked from.
     */
    private var mStatusChangeByItemClick = false
    private var mPoiSearch: PoiSearch? = null  //Poi检索对象
    /**
     * Stays true unless the arguments carried nonzero coordinates. While it is true, confirming
     * without picking a row takes the first list entry.
     */
    var isNullBundle = true
    /**
     * Only the first successful location fix recentres the map; later fixes are ignored.
     */
    private var isFirstLoc = true
    var isChangeAds = false
    /**
     * True from a keyword search until the next moveMapView. While it is true, initSearchText
     * leaves the typed keyword and the bean untouched.
     */
    var isSearch = false
    /**
     * Last known map centre. onMapStatusChangeFinish compares against it to decide whether the map
     * really moved.
     */
    private var mCenter: LatLng? = null
    private var mGeoCoder: GeoCoder? = null
    /**
     * Can stay null when no arguments were passed. Every write goes through ?., so picks made
     * before a bean exists are dropped.
     */
    private var locationHelperBean: LocationHelperBean? = null

    /**
     * 创建并显示中心点标记
     */
    private fun createCenterMarker() {
        // The projection is null until the map has been laid out, which is why initListener calls
        // this from the map-loaded callback.
        val projection = mBaiduMap?.projection
        if (projection == null) {
            return
        }
        // The marker is pinned at the screen point where mCenter currently appears, so it keeps
        // marking the view centre while the map pans underneath it.
        val centerPoint = projection?.toScreenLocation(mCenter)
        val option = MarkerOptions()
            .position(mCenter)
            .icon(mBitmapDescriptor)
            .flat(false) //设置图片不为扁平样式
            .fixedScreenPosition(centerPoint)
        mBaiduMap?.addOverlay(option)
    }

    /**
     * The adapter's data is checked after the refill, so an empty result switches the layout to
     * its empty state.
     */
    private fun display(result: List<PoiInfo>) {
        datas.clear()
        datas.addAll(result)
        mAdapter?.adaperNotifyDataSetChanged()
        if (mAdapter?.data?.size == 0)
            emptylayout?.showEmpty()
        else
            emptylayout?.showView()
    }

    private fun initListener() {
        mBaiduMap = mapView?.map
        setOnClickListener(R.id.tvAddLoc, R.id.tvSearch, R.id.ivClearContent)
        // Shows the clear button only while the box has text; a null Editable leaves the
        // visibility unchanged.
        etSearchKeyword?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(e: Editable?) {
                e?.let {
                    if (it.isNotEmpty()) {
                        ivClearContent.visibility = View.VISIBLE
                    } else {
                        ivClearContent.visibility = View.GONE
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // A missing argument yields null, and the code then falls through to live location.
        locationHelperBean = arguments?.getSerializable(LOCATION_BEAN) as LocationHelperBean?
        etSearchKeyword?.setText(locationHelperBean?.locationDescribe ?: "")
        //initial search instance
        mPoiSearch = PoiSearch.newInstance()
        //sets a listener to handle the results.
        mPoiSearch?.setOnGetPoiSearchResultListener(this)
        // Coordinates count as given only when both are non-null and nonzero. A latitude of 0.0,
        // for example, takes the live-location branch.
        if (locationHelperBean?.latitude!=null && locationHelperBean?.longitude!=null && locationHelperBean?.latitude!=0.0 && locationHelperBean?.longitude!=0.0) {
            isNullBundle = false
            mCenter = LatLng(locationHelperBean?.latitude!!, locationHelperBean?.longitude!!)
        } else {
            // The observer follows this fragment's lifecycle. A failed fix restarts LocationUtil,
            // and the first success moves the map to zoom 19. That move ends in
            // onMapStatusChangeFinish, which reverse geocodes the new centre.
            LiveEventBus.get("location", LocationHelperBean::class.java)
                .observe(this) { it ->
                    if (isFirstLoc) {
                        if (it.isSuccess) {
                            isFirstLoc = false
                            locationHelperBean = it
                            mBaiduMap?.setMapStatus(
                                    MapStatusUpdateFactory.newLatLngZoom(
                                            LatLng(
                                                    it.latitude,
                                                    it.longitude
                                            ), 19f
                                    )
                            )
                        } else {
                            LocationUtil.start()
                        }
                    }
                }
            LocationUtil.start()
            // With no bean, or one without a location, passed in, the map starts at these fixed
            // coordinates until a location fix arrives.
            mCenter = if (locationHelperBean == null || locationHelperBean?.latitude == 0.0 || locationHelperBean?.longitude == 0.0) {
                LatLng(39.963175, 116.400244)
            } else {
                LatLng(locationHelperBean?.latitude!!, locationHelperBean?.longitude!!)
            }
        }
        // Both branches above assign mCenter, so it is set by this point.
        val builder = MapStatusUpdateFactory.newLatLngZoom(mCenter!!, 19f)
        mBaiduMap?.let {
            it.setMapStatus(builder) //设置地图中心点
            it.setOnMapStatusChangeListener(this)
            // The marker needs a projection, so it is created only after the map has loaded. A
            // bean that already has a description triggers one reverse geocode of its coordinates
            // to fill the list.
            it.setOnMapLoadedCallback {
                createCenterMarker()
                if (!RxDataTool.isNullString(locationHelperBean?.locationDescribe)) {
                    reverseRequest(LatLng(locationHelperBean?.latitude!!, locationHelperBean?.longitude!!))
                }
            }
        }
        // A tap on empty map or on a base-map POI recentres on that point and reverse geocodes it.
        mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                //地图点击事件处理
                moveMapView(latLng)
                reverseRequest(latLng)
            }

            override fun onMapPoiClick(mapPoi: MapPoi) {
                //底图标注点击事件处理
                moveMapView(mapPoi.position)
                reverseRequest(mapPoi.position)
            }
        })
    }

    /**
     * 移动到地图中心点
     * @param latLng LatLng
     */
    private fun moveMapView(latLng: LatLng) {
        // Clearing isSearch lets reverse-geocode rows fill the search box again through
        // initSearchText.
        isSearch = false
        val mapStatus = MapStatus.Builder()
            .target(latLng)
            .zoom(19f)
            .build()
        val update = MapStatusUpdateFactory.newMapStatus(mapStatus)
        // The resulting status change ends in onMapStatusChangeFinish, which decides whether to
        // reverse geocode.
        mBaiduMap?.setMapStatus(update)
    }

    /**
     * A null point is ignored. The request asks for up to 15 POIs within radius 1000 of the point,
     * and the answer arrives in onGetReverseGeoCodeResult.
     */
    private fun reverseRequest(latLng: LatLng?) {
        if (latLng ==null) return
        val latestLng = latLng
        val reverseGeoCodeOption = ReverseGeoCodeOption()
            .location(latestLng)
            .newVersion(1)
            .pageSize(15)
            .radius(1000)
        // The GeoCoder is created on first use and reused; onDestroyView destroys it.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance()
        }
        mGeoCoder?.setOnGetGeoCodeResultListener(this)
        mGeoCoder?.reverseGeoCode(reverseGeoCodeOption)
    }


    /**
     * 发起搜索
     */
    private fun searchProcess() {
        // The keyboard is hidden even when the search is then aborted.
        RxKeyboardTool.hideSoftInput(getThisContext(), etSearchKeyword)
        if (mPoiSearch == null) {
            return
        }
        val curAdd = etSearchKeyword?.text.toString().trim()
        // Blank or whitespace-only input shows a prompt and starts no search.
        if (RxDataTool.isNullString(curAdd)) {
            toast("请输入搜索位置")
            return
        }
        // Set before the results arrive, so initSearchText cannot overwrite the typed keyword.
        isSearch = true
        emptylayout?.showLoading()
        // The city is the bean's city when the bean has nonzero coordinates, otherwise a fixed
        // city name. cityLimit keeps results inside that city, and the results arrive in
        // onGetPoiResult.
        mPoiSearch?.searchInCity(
            PoiCitySearchOption()
                .city(if (locationHelperBean?.latitude!=null && locationHelperBean?.longitude!=null && locationHelperBean?.latitude!=0.0 && locationHelperBean?.longitude!=0.0) locationHelperBean?.city else "重庆")
                .keyword(curAdd)
                .pageCapacity(15)
                .cityLimit(true)
                .scope(2) //设置检索详细程度，2：详细；1:简洁
        )
    }

    /**
     * Builds the list and its adapter first, so display has an adapter to notify once map
     * callbacks begin, then wires the map in initListener.
     */
    override fun initView() {
        emptylayout?.let {
            it.listView.layoutManager = LinearLayoutManager(getThisContext())
            // Outside search mode, an item passed to initSearchText is copied into the search box
            // and into the bean's coordinates, description and city.
            mAdapter = object : AddLocAdapter(datas) {
                override fun initSearchText(item: PoiInfo) {
                    if (!isSearch) {
                        etSearchKeyword.setText(item.name)
                        locationHelperBean?.latitude = item.location.latitude
                        locationHelperBean?.longitude = item.location.longitude
                        locationHelperBean?.locationDescribe = item.name
                        locationHelperBean?.city = item.city
                    }
                }
            }
            mAdapter?.let {
                // Marks the pick as explicit and copies the row into the bean. It then moves the
                // map with mStatusChangeByItemClick set, so the move does not reverse geocode and
                // replace the list.
                it.setOnItemClickListener { item, view, position ->
                    isChangeAds = true
                    mStatusChangeByItemClick = true
                    // position indexes datas, the adapter's backing list.
                    val poiInfo = datas[position]
                    etSearchKeyword.setText(poiInfo.name.toString())
                    locationHelperBean?.latitude = poiInfo.location.latitude
                    locationHelperBean?.longitude = poiInfo.location.longitude
                    locationHelperBean?.locationDescribe = poiInfo.name
                    locationHelperBean?.city = poiInfo.city
                    moveMapView(poiInfo.location)
                }
            }
            it.setAdapter(mAdapter)
        }
        initListener()
    }


    @SingleClick
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvAddLoc -> {
                val intent = Intent()
                // Example: the fragment was opened without coordinates, the user never tapped a
                // row, and the list has results. Row 0 is then copied into the bean and returned.
                if (!isChangeAds && isNullBundle && datas.isNotEmpty()) {
                    val poiInfo = datas[0]
                    etSearchKeyword.setText(poiInfo.name.toString())
                    locationHelperBean?.latitude = poiInfo.location.latitude
                    locationHelperBean?.longitude = poiInfo.location.longitude
                    locationHelperBean?.locationDescribe = poiInfo.name
                    locationHelperBean?.city = poiInfo.city
                }
                val bundle = Bundle()
                locationHelperBean?.let {
                    // An empty search box counts as no location: the description becomes "" and
                    // both coordinates 0.0 before the bean is returned.
                    if (RxDataTool.isNullString(etSearchKeyword.text.toString())) {
                        it.locationDescribe = ""
                        it.latitude = 0.0
                        it.longitude = 0.0
                    }
                }
                // A null bean is put as is. The result is RESULT_OK in every case, and the
                // activity then finishes.
                bundle.putSerializable(BACK_LOCATION_BEAN, locationHelperBean)
                intent.putExtras(bundle)
                getThisActivity().setResult(Activity.RESULT_OK, intent)
                finishActivity()
            }

            R.id.tvSearch -> {
                searchProcess()
            }

            R.id.ivClearContent -> {
                // Emptying the text fires the watcher, which hides this button.
                etSearchKeyword.setText("")
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        mapView?.onPause()
    }

    /**
     * Releases the map view, the POI search and the GeoCoder together with the fragment's view.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        super.onDestroyView()
        mPoiSearch?.destroy()
        mGeoCoder?.destroy()
    }

    /**
     * Forward geocoding results are only logged.
     */
    override fun onGetGeoCodeResult(p0: GeoCodeResult?) {
        Log.d("AddLocFra", "" + p0)
    }

    /**
     * 获取POI搜索结果，包括searchInCity，searchNearby，searchInBound返回的搜索结果
     * @param poiResult PoiResult?
     */
    override fun onGetPoiResult(poiResult: PoiResult?) {
        // No result clears every overlay, so the centre marker is redrawn, and the empty state is
        // shown while datas keeps its old rows.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            mBaiduMap?.clear()
            createCenterMarker()
            emptylayout?.showEmpty()
            return
        }
        // A successful non-empty result replaces the list. Any other error keeps the previous rows
        // visible if there are any.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.allPoi.size != 0) {
            display(poiResult.allPoi)
        } else if (datas.isEmpty()) {
            emptylayout?.showEmpty()
        } else {
            emptylayout?.showView()
        }
        // Installs the same tap handling that initListener set up.
        mBaiduMap?.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
            override fun onMapClick(latLng: LatLng) {
                //地图点击事件处理
                moveMapView(latLng)
                reverseRequest(latLng)
            }

            override fun onMapPoiClick(mapPoi: MapPoi) {
                //底图标注点击事件处理
                moveMapView(mapPoi.position)
                reverseRequest(mapPoi.position)
            }
        })
    }

    /**
     * 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
     * @param poiResult PoiDetailResult?
     */
    override fun onGetPoiDetailResult(poiResult: PoiDetailResult?) {

    }

    /**
     * 获取Place详情页检索结果，得到searchPoiDetail返回的搜索结果
     * @param poiResult PoiDetailSearchResult?
     */
    override fun onGetPoiDetailResult(poiResult: PoiDetailSearchResult?) {

    }

    /**
     * 获取室内图POI信息处理结果，得到searchPoiIndoor返回的结果。
     * @param poiResult PoiIndoorResult?
     */
    override fun onGetPoiIndoorResult(poiResult: PoiIndoorResult?) {
    }

    /**
     * 获取反Geo搜索结果，得到reverseGeoCode()返回的搜索结果
     * @param reverseGeoCodeResult ReverseGeoCodeResult
     */
    override fun onGetReverseGeoCodeResult(reverseGeoCodeResult: ReverseGeoCodeResult) {
        // A null or empty POI list keeps the current rows, unlike display, which would show the
        // empty state.
        if (reverseGeoCodeResult.poiList == null) {
            return
        }
        if (reverseGeoCodeResult.poiList.size != 0) {
            display(reverseGeoCodeResult.poiList)
        }
    }

    /**
     * 地图状态改变开始时调用
     * @param mapStatus MapStatus?
     */
    override fun onMapStatusChangeStart(mapStatus: MapStatus?) {
    }

    /**
     * 地图状态变化中
     * @param mapStatus MapStatus?
     */
    override fun onMapStatusChange(mapStatus: MapStatus?) {
    }

    /**
     * 地图状态改变开始时调用，带改变原因
     * @param mapStatus MapStatus?
     * @param reason Int
     */
    override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) {
    }

    /**
     * 地图状态改变完成
     * @param mapStatus MapStatus
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus) {
        // Example: a row click sets mStatusChangeByItemClick and moves the map, so this call
        // updates mCenter, clears the flag and returns without a request. After a drag to a
        // different point, mCenter is updated and the new centre is reverse geocoded. An unchanged
        // centre does nothing.
        val curMapStatus = mapStatus.target
        if (mCenter != null) {
            if (mStatusChangeByItemClick) {
                if (!isLatlngEqual(mCenter!!, curMapStatus)) {
                    mCenter = curMapStatus
                }
                mStatusChangeByItemClick = false
                return
            }
            if (!isLatlngEqual(mCenter!!, curMapStatus)) {
                mCenter = curMapStatus
                reverseRequest(curMapStatus)
            }
        }
    }

    /**
     * 判断两个经纬度对象是否相等(这里只是简单判断，详情查阅SDK源码)
     * @param l1 LatLng
     * @param l2 LatLng
     * @return Boolean
     */
    private fun isLatlngEqual(l1: LatLng, l2: LatLng) = l1.latitude == l2.latitude && l1.longitude == l2.longitude


    /**
     * Forwards the pause to the MapView.
     */
    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Forwards the resume to the MapView.
     */
    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_add_loc
    }

    override fun setTitle(): String {
        return "添加位置"
    }

}
