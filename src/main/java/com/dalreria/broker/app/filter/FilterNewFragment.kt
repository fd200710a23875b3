/*
 * Shows a list of filter groups fetched through the view model, each group drawn as a grid of
 * checkable options, and records the picks in getFilterInfo().searchMap under each group's
 * optionKey. The group whose optionType is 首付预算 also gets a checkbox and a min/max price range,
 * which lives in intendPriceMin/intendPriceMax. initFilterData wires the reset menu, starts the
 * fetch unless filterType is 5, and builds the adapter, while dataObserver appends each response
 * and reveals the list. The confirm button runs getData: it captures the time, validates the price
 * range through handleCustom and returns filterInfo to the calling activity. The price views are
 * captured while a row is bound and then shared by resets, setHandleCustom and handleCustom.
 */
package com.dalreria.broker.app.filter

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.util.KeyboardUtils
import com.dalreria.broker.app.filter.mvvm.entity.ReportFilterSelectedBean
import com.dalreria.broker.app.filter.mvvm.model.FilterViewModel
import com.dalreria.broker.app.widget.NoScrollGridView
import com.dalreria.broker.app.widget.adapter.MyGridCommonAdapter
import com.dalreria.broker.app.widget.utils.KeyboardPatch
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewHolder
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder

import kotlinx.android.synthetic.main.filter_fragment_filter_new.*

import org.wcy.android.utils.RxDataTool

@Route(path = "/filter/FilterNewFragment")
class FilterNewFragment : BaseFilterFragment<FilterViewModel>() {
    /**
     * ck_any, the two price inputs and layout_customs are taken from the row holder that last
     * bound the price group in convert, not from the fragment layout, so they stay null until that
     * row has been bound.
     */
    private var ck_any: CheckBox? = null
    private var tv_intendPriceMax: EditText? = null
    private var tv_intendPriceMin: EditText? = null
    /**
     * The grid click handlers call notifyDataSetChanged on this adapter to rebind every group, so
     * each checkbox and the price range re-read their state from searchMap.
     */
    var adapter: CommonRecyclerAdapter<ReportFilterSelectedBean>? = null
    /**
     * Backs the adapter; dataObserver appends each response to it rather than replacing it.
     */
    private val contentList: MutableList<ReportFilterSelectedBean> = ArrayList()

    /**
     * Set in convert to the price group's optionKey, and compared against keys by the click
     * handlers and clearhandleCustom.
     */
    var customOptionKey = ""
    /**
     * Drops both price bounds when a preset option of the price group is chosen, so a typed range
     * and a preset value are not both kept; a null bean or any other key changes nothing.
     */
    fun clearhandleCustom(optionsBean: ReportFilterSelectedBean?) {
        if (optionsBean?.optionKey == customOptionKey) {
            getFilterInfo()?.intendPriceMax = null
            getFilterInfo()?.intendPriceMin = null
        }
    }
    private var layout_customs: LinearLayout? = null
    override fun initFilterData() {
        super.initFilterData()
        headerLayout?.setTitleText(filterBean?.titleName)
        // The patch is created before initAdapter because the list's touch listener dereferences
        // keyboardPatch with !!.
        keyboardPatch = KeyboardPatch(getThisActivity(),sv_views)
        keyboardPatch?.enable()
        headerlayout.setmMenuOneText("重置")
        headerlayout.menuOneView.setOnClickListener {
            resets()

        }
        // With filterType 5 nothing is fetched and the header is shown at once; for other types
        // the error view's retry repeats the same request.
        if(filterInfo?.filterType == 5){
            filter_head_view.visibility = LinearLayout.VISIBLE
        }else{
            empty_filter.setErrorClickListener {
                fetchReportFilter()
            }
            fetchReportFilter()
        }
        // The observer dereferences adapter with !!, so the adapter must exist before any response
        // reaches it.
        initAdapter()
        btn_determine.setOnClickListener {
            getData()
        }
    }
    /**
     * Clears the time through resetTime, and for filterType 1 also clears the typed prices, the
     * checkbox and both bounds. It then empties every selection and rebinds the rows so they
     * re-read searchMap.
     */
    private fun resets(){
        resetTime()
        if (filterInfo?.filterType == 1) {
            ck_any?.isChecked = false
            tv_intendPriceMax?.setText("")
            tv_intendPriceMin?.setText("")
            getFilterInfo()?.intendPriceMin = null
            getFilterInfo()?.intendPriceMax = null
        }
        getFilterInfo()?.searchMap?.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun dataObserver() {
        // Appends the response's groups, refreshes the list, and switches empty_filter from
        // loading to content before showing the header.
        obtainViewModel(ReportFilterSelectedBean::class.java).observe(this) {
            contentList.addAll(it.data)
            adapter!!.adaperNotifyDataSetChanged()
            empty_filter.showView()
            filter_head_view.visibility = LinearLayout.VISIBLE
        }
    }
    fun fetchReportFilter() {
        empty_filter.showLoading()
        // filterInfo is dereferenced with !!, so it must be set before any fetch.
        viewModel.fetchReportFilter(filterInfo!!.filterType)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.filter_fragment_filter_new
    }


    override fun showError(state: Int, msg: String) {
        // The message is shown in empty_filter, whose retry listener was set in initFilterData.
        empty_filter.showError(msg)
    }

    private fun initAdapter() {
        adapter = object : CommonRecyclerAdapter<ReportFilterSelectedBean>(
            thisContext, contentList, R.layout.filter_item_custom_filter) {
            // Binds one group: its title, the price-range block if this is the price group, and
            // then a fresh grid of its options.
            override fun convert(helper: ViewRecyclerHolder, userSelectedModelBean : ReportFilterSelectedBean?) {
                helper.setText(R.id.tv_title, userSelectedModelBean?.optionType)
                // Only the group with this exact optionType gets the price block; its key is saved
                // and its views are cached in the fragment fields. Other rows hide the block with
                // GONE.
                if("首付预算" == userSelectedModelBean?.optionType){
                    customOptionKey = userSelectedModelBean.optionKey
                    (helper.getView(R.id.layout_custom) as LinearLayout).visibility = LinearLayout.VISIBLE
                    layout_customs = helper.getView(R.id.layout_customs) as LinearLayout
                    tv_intendPriceMin = helper.getView(R.id.tv_intendPriceMin) as EditText
                    tv_intendPriceMax = helper.getView(R.id.tv_intendPriceMax) as EditText
                    ck_any = helper.getView(R.id.ck_any) as CheckBox
                    // && binds tighter than ||, so this reads as (both bounds set) or (first
                    // selected value is 自定义). In the second case with a bound missing, the inner
                    // block is skipped and the checkbox and range keep their previous state.
                    // Example: searchMap[key] = [自定义] with both bounds null leaves them untouched.
                    if (getFilterInfo()?.intendPriceMax != null && getFilterInfo()
                            ?.intendPriceMin != null || getFilterInfo()?.searchMap?.get(
                            userSelectedModelBean.optionKey
                        )?.get(0) == "自定义"){
                        // the custom range is only filled in when both bounds are known
                        if (getFilterInfo()?.intendPriceMax != null && getFilterInfo()?.intendPriceMin != null) {
                            ck_any?.isChecked = true
                            layout_customs?.visibility = LinearLayout.VISIBLE
                            tv_intendPriceMin?.setText(getFilterInfo()?.intendPriceMin.toString())
                            tv_intendPriceMax?.setText(getFilterInfo()?.intendPriceMax.toString())
                        }
                    }else{
                        ck_any?.isChecked = false
                        // INVISIBLE hides the range but keeps its space in the row.
                        layout_customs?.visibility = LinearLayout.INVISIBLE
                    }
                    // Toggles custom mode. It first shows the range and stores any typed bounds.
                    // With no selection for the key, it stores the 自定义 marker and checks the box
                    // without rebinding. If the marker is already first, it unchecks the box,
                    // removes the key and hides the range. Otherwise a preset was chosen, so for
                    // example ["a"] becomes [自定义]. Both of those later cases rebind the whole
                    // list.
                    ck_any?.setOnClickListener {
                        layout_customs?.visibility = LinearLayout.VISIBLE
                        setHandleCustom()
                        val list = getFilterInfo()?.searchMap?.get(userSelectedModelBean.optionKey)
                        if (list == null) {
                            getFilterInfo()?.searchMap?.put(userSelectedModelBean.optionKey,
                                arrayListOf("自定义")
                            )
                            ck_any?.isChecked = true
                        } else {
                            if (list[0] == "自定义") {
                                ck_any?.isChecked = false
                                getFilterInfo()?.searchMap?.remove(userSelectedModelBean.optionKey)
                                layout_customs?.visibility = LinearLayout.INVISIBLE
                            } else {
                                ck_any?.isChecked = true
                                getFilterInfo()?.searchMap?.put(userSelectedModelBean.optionKey,
                                    arrayListOf("自定义")
                                )
                            }
                            adapter?.notifyDataSetChanged()
                        }
                    }
                }else{
                    (helper.getView(R.id.layout_custom) as LinearLayout).visibility = LinearLayout.GONE
                }

                (helper.getView(R.id.gird_view) as NoScrollGridView).adapter =
                    object : MyGridCommonAdapter<ReportFilterSelectedBean.OptionsBean>(
                        getAdapterContext(), userSelectedModelBean?.options, R.layout.filter_item_filter_layout) {
                        override fun convert(viewHolder: ViewHolder, contentModelElementBean : ReportFilterSelectedBean.OptionsBean?) {
                            viewHolder.setText(R.id.cb_optionName, contentModelElementBean?.optionName)
                            val view = (viewHolder.getView(R.id.cb_optionName) as CheckBox)
                            val list: MutableList<String?>? =
                                getFilterInfo()?.searchMap?.get(userSelectedModelBean?.optionKey)
                            // The checked state is set only when the group has a non-empty list;
                            // otherwise the CheckBox keeps whatever state it had.
                            if (list != null && list.size > 0) {
                                view.isChecked = list.contains(contentModelElementBean?.optionValue)
                            }
                            view.setOnClickListener {
                                // Hides the keyboard first so an open price input does not stay
                                // focused while an option is picked.
                                KeyboardUtils.hideSoftInput(sv_views)
                                val list1: MutableList<String?>? =
                                    getFilterInfo()?.searchMap?.get(userSelectedModelBean?.optionKey)

                                // The first pick for a group starts a one-element list, and
                                // optionValue is dereferenced with !!. For the price group it also
                                // clears both bounds and rebinds the rows so the custom checkbox
                                // and range update.
                                if (list1 == null) {
                                    getFilterInfo()?.searchMap?.let {
                                        it.put(
                                            userSelectedModelBean?.optionKey,
                                            arrayListOf(contentModelElementBean?.optionValue!!)
                                        )
                                    }
                                    view.isChecked = true
                                    if(userSelectedModelBean?.optionKey == customOptionKey){
                                        getFilterInfo()?.intendPriceMax = null
                                        getFilterInfo()?.intendPriceMin = null
                                        adapter?.notifyDataSetChanged()
                                    }
                                } else {
                                    // With setFlag true the group is multi-select: the value is
                                    // toggled in the existing list in place, with no rebind, since
                                    // the CheckBox toggles itself on click. Removing the last
                                    // value leaves an empty list in searchMap.
                                    if (userSelectedModelBean?.setFlag!!) {
                                        if (list1.contains(contentModelElementBean?.optionValue)) {
                                            list1.remove(contentModelElementBean?.optionValue)
                                        } else {
                                            list1.add(contentModelElementBean?.optionValue)
                                        }
                                    } else {
                                        // In single-select mode, tapping the chosen value removes
                                        // the key, and tapping another value replaces the list.
                                        // For example ["a"] becomes ["b"], and for the price group
                                        // the typed bounds are cleared as well.
                                        if (list1.contains(contentModelElementBean?.optionValue)) {
                                            view.isChecked = false
                                            getFilterInfo()?.searchMap?.remove(
                                                userSelectedModelBean.optionKey)
                                        } else {
                                            view.isChecked = true
                                            getFilterInfo()?.searchMap?.put(
                                                userSelectedModelBean.optionKey,
                                                arrayListOf(contentModelElementBean?.optionValue),
                                            )
                                            clearhandleCustom(userSelectedModelBean)
                                        }
                                        adapter?.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
            }
        }
        // On down or move the keyboard is hidden if it is visible. Returning false leaves the
        // event unconsumed, so scrolling and option clicks still work.
        empty_filter.listView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                if(keyboardPatch?.keyboardVisiable!!) {
                    KeyboardUtils.hideSoftInput(sv_views)
                }
            }
            false
        }
        // The list itself never scrolls vertically.
        empty_filter.listView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        empty_filter.setAdapter(adapter)
        adapter?.adaperNotifyDataSetChanged()
    }

    /**
     * Copies each non-blank price input into its bound as an Int, and a blank input leaves that
     * bound unchanged. This is called when the custom checkbox is clicked.
     */
    private fun setHandleCustom() {
        if (!RxDataTool.isNullString(tv_intendPriceMin?.text.toString())) {
            getFilterInfo()?.intendPriceMin = tv_intendPriceMin?.text.toString().toInt()
        }
        if (!RxDataTool.isNullString(tv_intendPriceMax?.text.toString())) {
            getFilterInfo()?.intendPriceMax = tv_intendPriceMax?.text.toString().toInt()
        }
    }

    /**
     * Validates only for filterType 1 while the range is visible, and returns false after showing
     * a toast so getData stops. Example: min "50" and max "30" store both bounds, then fail the
     * comparison and return false. With min "100" and max "300" both are stored and the 自定义 marker
     * is removed, so the result carries the bounds instead of the marker.
     */
    private fun handleCustom(): Boolean {
        if (filterInfo?.filterType == 1 && layout_customs?.visibility == LinearLayout.VISIBLE) {
            if (RxDataTool.isNullString(tv_intendPriceMin?.text.toString()) && RxDataTool.isNullString(
                    tv_intendPriceMax?.text.toString())
            ) {
                toast("请输入自定义价格")
                return false
            }
            if (RxDataTool.isNullString(tv_intendPriceMin?.text.toString())) {
                toast("请输入最小值")
                return false
            }
            if (RxDataTool.isNullString(tv_intendPriceMax?.text.toString())) {
                toast("请输入最大值")
                return false
            }
            getFilterInfo()?.intendPriceMin = tv_intendPriceMin?.text.toString().toInt()
            getFilterInfo()?.intendPriceMax = tv_intendPriceMax?.text.toString().toInt()
            if ((getFilterInfo()?.intendPriceMax!!) < (getFilterInfo()?.intendPriceMin!!)) {
                toast("最大值不能小于最小值")
                return false
            }
            if (getFilterInfo()?.intendPriceMin != null && getFilterInfo()
                    ?.intendPriceMax != null
            ) {
                getFilterInfo()?.searchMap?.remove(customOptionKey)
            }
        }
        return true
    }

    private fun getData() {
        // getTime runs before validation, and a failed validation keeps the screen open. On
        // success the whole filterInfo is returned under "filterKey" with RESULT_OK, and the
        // activity is finished.
        getTime()
        if (!handleCustom()) {
            return
        }
        if(filterInfo?.filterType == 2) {
            setBehavior()
        }
        val intent = Intent()
        intent.putExtra("filterKey", filterInfo)
        thisActivity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    // the returned filter JSON is picked up by the BehaviorClick aspect
    @BehaviorClick(code = "jjy-0027")
    private fun setBehavior(): String {
        // Serialises the current filter info with fastjson; getData ignores the returned string.
        return JSON.toJSON(getFilterInfo()).toString()
    }

    /**
     * Created and enabled in initFilterData on sv_views; the list's touch listener reads its
     * keyboardVisiable flag.
     */
    private var keyboardPatch: KeyboardPatch? = null
}
