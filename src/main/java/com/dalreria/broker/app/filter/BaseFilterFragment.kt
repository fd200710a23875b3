/*
 * Builds a filter panel and reads it back: a keyword box, a grid of preset time ranges plus a
 * custom-range radio with start and end date buttons, and, when filterType is 1, a region picker.
 * initFilterData reads a CusterParam from the "filterKey" argument, derives a FilterTime from it,
 * and restores the controls from the param. After that, the grid adapter, radio and dialog
 * callbacks keep filterBean.timeType, the date button texts and the region fields up to date as
 * the user acts. getTime writes that state back into filterInfo, and resetTime clears both the
 * controls and filterInfo. initFilterData must run first, because the other methods use the
 * adapter, dialog and objects it creates.
 */
package com.dalreria.broker.app.filter

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.allen.library.SuperButton
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.citydb.CityDao
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.filter.emum.DateTypeEmum
import com.dalreria.broker.app.filter.mvvm.entity.FilterTime
import com.dalreria.broker.app.filter.mvvm.entity.FilterTimeBean
import com.dalreria.broker.app.filter.utils.DateTimeUtil
import com.dalreria.broker.app.filter.utils.FilterNewUtils
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.widget.BottomDialog
import com.dalreria.broker.app.widget.ClearEditText
import com.dalreria.broker.app.widget.NoScrollGridView
import com.dalreria.broker.app.widget.interfaces.OnSelectListeners
import com.dalreria.broker.app.widget.adapter.MyGridCommonAdapter
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.time.ChangeTimeDialogUtils
import org.wcy.android.utils.DateUtil
import org.wcy.android.utils.RxDataTool

/**
 * Subclasses get the whole panel; their layout must contain ids such as edit_search, rb_any,
 * time_layout and filter_gird_view, because most lookups go through view!!.
 */
open class BaseFilterFragment<T : BaseViewModel<*>> : BaseFragment<T>() {

    /**
     * The check box currently checked in the time grid; the click handler compares against it by
     * identity to tell a repeat click from a switch to another cell.
     */
    private var checkBoxLists: CheckBox? = null
    private var adapter: MyGridCommonAdapter<FilterTimeBean>? = null
    var filterBean: FilterTime? = null
    private var dialogUtils: ChangeTimeDialogUtils? = null
    /**
     * Records which date button opened the picker, 1 for start and 2 for end; changeedData reads
     * it to choose the button to update and the bound to check.
     */
    private var type = 1
    private var provinces: String? = null
    private var citys: String? = null
    /**
     * District id to district name for the chosen regions; it is handed to BottomDialog and
     * replaced by the map the dialog returns.
     */
    private var maps: MutableMap<Int, String>? = hashMapOf()
    var filterTime: MutableList<FilterTime> = mutableListOf()
    private var regionList: MutableList<String> = mutableListOf()
    /**
     * Chosen district ids as strings; getTime joins them with ',' into intendRegion.
     */
    private var cityIdLists: MutableList<String> = mutableListOf()
    var filterInfo: CusterParam? = null
    override fun initFilterData() {
        // A missing or wrongly typed argument gives null here, and the !! on the next line then
        // throws.
        filterInfo = arguments?.getSerializable("filterKey") as? CusterParam
        filterBean = FilterNewUtils.getFilterTimeBena(filterInfo!!)
        view!!.findViewById<ClearEditText>(R.id.edit_search).hint = filterBean?.hintText
        if (!filterBean?.isShowSearch!!) {
            view!!.findViewById<ClearEditText>(R.id.edit_search).visibility = View.GONE
        }
        // -1 means no time filter; for the custom type 6 the stored start and end are put back
        // into the date buttons.
        if(filterInfo?.timeType!=-1){
            if(filterInfo?.timeType==6){//自定义时间处理
                view!!.findViewById<RadioButton>(R.id.rb_any)?.isChecked = true
                view!!.findViewById<LinearLayout>(R.id.time_layout)?.visibility = View.VISIBLE
                view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text = filterInfo?.startTime
                view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text = filterInfo?.endTime
            }
        }
        initDialog()
        // Each cell's check state is derived from filterBean.timeType on every bind, so
        // notifyDataSetChanged re-syncs the grid after timeType changes elsewhere.
        adapter = object : MyGridCommonAdapter<FilterTimeBean>(
            thisContext,
            filterBean?.filterTimeBean,
            R.layout.filter_item_filter_rad
        ) {
            override fun convert(helper: ViewHolder, item: FilterTimeBean) {
                helper.setText(R.id.chb_rad, item.timeName)
                val mcheckBox = helper.getView<CheckBox>(R.id.chb_rad)
                mcheckBox.isChecked = filterBean?.timeType == item.timeType
                if (mcheckBox.isChecked) {
                    checkBoxLists = mcheckBox
                }
                mcheckBox.setOnClickListener {
                    // Choosing a preset hides the custom range and unchecks rb_any.
                    this@BaseFilterFragment.view!!.findViewById<LinearLayout>(R.id.time_layout)?.visibility = View.INVISIBLE
                    this@BaseFilterFragment.view!!.findViewById<RadioButton>(R.id.rb_any)?.isChecked = false
                    // Same box clicked again: with isClearClick it is forced back to checked, so a
                    // preset cannot be cleared by clicking it.
                    if (null != checkBoxLists && checkBoxLists === mcheckBox) {
                        if (filterBean?.isClearClick!!) {
                            mcheckBox.isChecked = true
                            //重击事件处理，可重复点击
                            filterBean?.timeType = item.timeType
                        } else {
                            // The check box has already toggled before this listener runs, so
                            // isChecked is the new state: unchecked sets timeType to -1 (no time
                            // filter), checked keeps item.timeType.
                            if (!mcheckBox.isChecked) {
                                mcheckBox.isChecked = false
                                filterBean?.timeType = -1
                            } else {
                                mcheckBox.isChecked = true
                                filterBean?.timeType = item.timeType
                            }
                        }
                    } else {
                        // A different box: check it, uncheck the previous one and take its
                        // timeType.
                        mcheckBox.isChecked = true
                        checkBoxLists?.isChecked = false
                        filterBean?.timeType = item.timeType
                    }
                    checkBoxLists = mcheckBox
                }
            }
        }
        view!!.findViewById<NoScrollGridView>(R.id.filter_gird_view).setAdapter(adapter)

        view!!.findViewById<RadioButton>(R.id.rb_any)?.setOnClickListener {
            // rb_any's tag holds its time type as text, for example "6" gives 6; a non-numeric tag
            // throws NumberFormatException. Rebinding then unchecks every preset whose timeType
            // differs.
            filterBean?.timeType = "${view!!.findViewById<RadioButton>(R.id.rb_any)?.tag}".toInt()
            adapter?.notifyDataSetChanged()
            view!!.findViewById<LinearLayout>(R.id.time_layout)?.visibility = View.VISIBLE
            // Only when both dates are empty is the range prefilled, with index 0 of the MONTH
            // scope as start and index 1 as end.
            if (RxDataTool.isNullString("${view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text}"))
                if (RxDataTool.isNullString("${view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text}")) {
                    view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text = DateTimeUtil.getDateScope(DateTypeEmum.MONTH)[0]//开始时间
                    view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text = DateTimeUtil.getDateScope(DateTypeEmum.MONTH)[1]//结束时间
                }
        }
        view!!.findViewById<SuperButton>(R.id.tv_start_time)?.setOnClickListener {
            // type must be set before the dialog shows so that changeedData writes to the right
            // button.
            type = 1
            dialogUtils?.showDialog("${view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text}")
        }
        view!!.findViewById<SuperButton>(R.id.tv_end_time)?.setOnClickListener {
            type = 2
            dialogUtils?.showDialog("${view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text}")
        }
        if (!RxDataTool.isNullString(filterInfo?.searchContent))
            view!!.findViewById<ClearEditText>(R.id.edit_search)?.setText(filterInfo?.searchContent)

        if (this.filterInfo?.filterType == 1) {
            view!!.findViewById<LinearLayout>(R.id.filter_footer_view).visibility = View.VISIBLE
            // '#' characters are removed before the ids are parsed.
            var intendRegion = this.filterInfo?.intendRegion?.replace("#", "")
            if (!RxDataTool.isNullString(intendRegion)) {//纯粹为了传递进来显示
                view!!.findViewById<TextView>(R.id.tv_select_region).text = DataUtils.returnRegionName(intendRegion)
                val removeId = DataUtils.stringToList(intendRegion)
                // Each id is parsed as an Int, so a non-numeric id throws; provinces and citys end
                // up holding the values of the last id.
                for (item in removeId) {
                    val districBean = CityDao.getInstance().selectDistricId(item.toInt())
                    maps?.put(item.toInt(), districBean.districtName)
                    this.provinces = districBean.provinceName
                    citys = districBean.cityName
                    cityIdLists.add(item)
                }
            } else {
                // With no stored region, the picker starts from the located city, when there is
                // one.
                val locationgDetail = LocationUtil.getLocationgDetail()
                if (locationgDetail != null) {
                    val city = locationgDetail.city
                    if (city != null) {
                        if (RxDataTool.isNullString(filterInfo?.intendRegion)) {
                            provinces = CityDao.getInstance().selectCitys(city).cityName
                            citys = city
                        }
                    }
                }
            }
            view!!.findViewById<TextView>(R.id.tv_select_region).setOnClickListener {
                // The dialog opens on the current selection; confirming replaces provinces, citys
                // and maps as a whole.
                BottomDialog.get(getThisContext(), provinces, citys, this.maps as MutableMap<Int, String>?)
                    .setOnConfirmListener(object : OnSelectListeners {
                        override fun onSelect(
                            datasourse: String,
                            citys: String,
                            map: MutableMap<Int, String>
                        ) {
                            provinces = datasourse
                            this@BaseFilterFragment.citys = citys
                            this@BaseFilterFragment.maps = map
                            if (maps!!.isEmpty()) {
                                // The hint shows because the text set below is empty when nothing
                                // is selected.
                                this@BaseFilterFragment.view!!.findViewById<TextView>(R.id.tv_select_region)?.hint = "请选择"
                                cityIdLists.clear()
                            }
                            // regionList and cityIdLists are rebuilt from the returned map, so
                            // both follow the map's iteration order.
                            regionList.clear()
                            for (string in maps!!.values) {
                                regionList.add(string)
                            }
                            cityIdLists.clear()
                            for (i in maps!!.keys) {
                                cityIdLists.add(i.toString())
                            }
                            this@BaseFilterFragment.view!!.findViewById<TextView>(R.id.tv_select_region)?.text = DataUtils.listToString(regionList, ',') //显示用
                        }
                    })
                    .show()
            }
        }
    }


    /**
     * Copies the panel state into filterInfo; call this before filterInfo is passed on. Blank
     * search text is stored as null.
     */
    fun getTime() {
        var searchText = "${view!!.findViewById<ClearEditText>(R.id.edit_search)?.text}".trim()
        if (RxDataTool.isNullString(searchText))
            filterInfo?.searchContent = null
        else filterInfo?.searchContent = searchText
        // An empty selection stores null rather than an empty string.
        if (this.cityIdLists.isNotEmpty()) {
            filterInfo?.intendRegion = DataUtils.listToStrings(cityIdLists, ',')
        } else {
            filterInfo?.intendRegion = null
        }

        // No time filter: dates are cleared and the method returns before any range is computed.
        if (filterBean?.timeType == -1) {
            filterInfo?.timeType = -1
            filterInfo?.startTime = null
            filterInfo?.endTime = null
            return
        }
        filterInfo?.timeType = filterBean?.timeType
        // 6 takes the button texts as they are, 0 clears the dates, and any other type is mapped
        // through FilterNewUtils.DateTypeEmum to a scope whose index 0 is start and index 1 is
        // end.
        if (filterInfo?.timeType == 6) {
            filterInfo?.startTime = "${view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text}"
            filterInfo?.endTime = "${view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text}"
        } else {
            if (filterInfo?.timeType == 0) {
                filterInfo?.startTime = null
                filterInfo?.endTime = null
            } else {
                val filterTime = DateTimeUtil.getDateScope(FilterNewUtils.DateTypeEmum(filterInfo?.timeType!!))
                filterInfo?.startTime = filterTime[0]
                filterInfo?.endTime = filterTime[1]
            }
        }
    }

    /**
     * Picker callback; on each rejection a toast is shown and hide() is skipped, so the dialog
     * stays open for another choice.
     */
    fun initDialog() {
        dialogUtils = object : ChangeTimeDialogUtils(thisActivity, false) {
            override fun changeedData(date: String) {
                if (type == 1) {
                    // When an end date exists, a negative getDiffDays(date, end) is treated as the
                    // start falling after the end, which the toast reports.
                    if (!RxDataTool.isNullString("${this@BaseFilterFragment.view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text}"))
                        if (DateUtil.getDiffDays(date, "${this@BaseFilterFragment.view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text}") < 0) {
                            toast("起始日期不能大于结束日期")
                            return
                        }
                    this@BaseFilterFragment.view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text = date
                    dialogUtils?.hide()
                } else {
                    // The end date must first pass a check against today's "yyyy-MM-dd" date, then
                    // one against the start date if one is set.
                    if (DateUtil.getDiffDays(
                            date,
                            DateUtil.getCurrentDate("yyyy-MM-dd")
                        ) > -1
                    ) {
                        if (!RxDataTool.isNullString("${this@BaseFilterFragment.view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text}"))
                            if (DateUtil.getDiffDays(date, "${this@BaseFilterFragment.view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text}") > 0) {
                                toast("结束日期不能小于起始日期")
                                return
                            }
                        this@BaseFilterFragment.view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text = date
                        dialogUtils?.hide()
                    } else {
                        toast("结束日期不能大于当前日期")
                        return
                    }
                }
            }
        }
    }

    /**
     * Clears the controls and filterInfo's dates; region fields are reset only for filterType 1.
     */
    fun resetTime() {
        view!!.findViewById<ClearEditText>(R.id.edit_search)?.setText(null)
        view!!.findViewById<RadioButton>(R.id.rb_any)?.isChecked = false
        view!!.findViewById<LinearLayout>(R.id.time_layout)?.visibility = View.INVISIBLE
        view!!.findViewById<LinearLayout>(R.id.layout_customs)?.visibility = View.INVISIBLE
        // filterType 1 and 6 reset timeType to 0, all others to -1; with 0, getTime clears the
        // dates without the early return.
        if (filterInfo?.filterType == 1) {
            filterInfo?.startTime = null
            filterInfo?.endTime = null
            filterBean?.timeType = 0
            provinces = null
            citys = null
            maps?.clear()
            regionList!!.clear()
            cityIdLists.clear()
            filterInfo?.intendRegion = null
            view!!.findViewById<TextView>(R.id.tv_select_region)?.text = "请选择"
        } else {
            if (filterInfo?.filterType == 6) {
                filterInfo?.startTime = null
                filterInfo?.endTime = null
                filterBean?.timeType = 0
            } else {
                filterInfo?.startTime = null
                filterInfo?.endTime = null
                filterBean?.timeType = -1
            }

        }
        view!!.findViewById<SuperButton>(R.id.tv_start_time)?.text = null
        view!!.findViewById<SuperButton>(R.id.tv_end_time)?.text = null
        // filterInfo.timeType is copied here so the param already matches the reset state without
        // calling getTime.
        filterInfo?.timeType=filterBean?.timeType
        // Rebinding unchecks every grid cell whose timeType differs from the new value.
        adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
