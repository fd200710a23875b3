/*
 * A bottom sheet that lists the option strings for the setting picked by the integer tag on
 * textRight, ticks those already present in textRight's text, and writes the user's choice back
 * into textRight. Tags 9 and 19–24 act as multi-select: clicks only toggle entries in saveList,
 * and the confirm button commits them. Every other tag acts as single-select: a click updates
 * textRight at once, reports through onSelect and dismisses. The adapter's binding code and both
 * click handlers share list, saveList and checkBoxList, which onCreate clears and refills each
 * time it runs.
 */
package com.dalreria.broker.app.widget

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.base.utils.DataUtils
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.RxDataTool

open class ChoiceCustomsPopup(context: Context, val textTitle: TextView?, val textRight: TextView?) :
    BottomPopupView(context) {
    /**
     * Options shown in the recycler, copied from the matching settingInfo list.
     */
    private val list = arrayListOf<String>()
    /**
     * Selected option strings; seeded from textRight and toggled by multi-select clicks.
     */
    private val saveList = arrayListOf<String>()
    /**
     * Checkbox views currently drawn as checked, so a single-select click can untick all of them
     * before ticking a new one.
     */
    private val checkBoxList = arrayListOf<CheckBox>()
    override fun getImplLayoutId(): Int {
        return R.layout.pop_choice_custom
    }

    override fun onCreate() {
        val imgClonePop = findViewById<ImageView>(R.id.img_clone_pop)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        val tvNext = findViewById<TextView>(R.id.tv_next)
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        tvNext?.text = "确定"
        tvTitle?.text = textTitle?.text.toString()
        imgClonePop?.setOnClickListener {
            dismiss()
        }
        val settingInfo = UserManager.getInstance().settingInfo
        list.clear()
        // Precondition: textRight's tag must hold an integer such as 5 or "5". A tag whose string
        // form is not numeric makes toInt throw NumberFormatException.
        val tag: Int = textRight?.tag.toString().toInt()
        // A tag not listed here, such as 2, leaves list empty, so the sheet shows no rows.
        when (tag) {
            1 -> list.addAll(settingInfo.customSourceList)
            5 -> list.addAll(settingInfo.intendPriceList)
            9 -> list.addAll(settingInfo.houseRenovationList)
            10 -> list.addAll(settingInfo.maritalStatusList)
            11 -> list.addAll(settingInfo.homeTypeNameList)
            12 -> list.addAll(settingInfo.houseBoughtInfoList)
            13 -> list.addAll(settingInfo.industryList)
            14 -> list.addAll(settingInfo.incomeLevelList)
            15 -> list.addAll(settingInfo.purchaseQualificationList)
            16 -> list.addAll(settingInfo.creditInfoList)
            17 -> list.addAll(settingInfo.customStatus)
            18 -> list.addAll(settingInfo.ageRangeList)
            19 -> list.addAll(settingInfo.houseUseList)
            20 -> list.addAll(settingInfo.idealAreaList)
            21 -> list.addAll(settingInfo.idealHouseList)
            22 -> list.addAll(settingInfo.paymentMethodList)
            23 -> list.addAll(settingInfo.idealOtherList)
            24 -> list.addAll(settingInfo.propertyFormList)
        }

        // Tags 9 and 19-24 allow multiple selection and keep the confirm button
        if (tag != 9) {
            when (tag) {
                19, 20, 21, 22, 23, 24 -> {

                }
                else -> {
                    // INVISIBLE hides the confirm button but keeps its space in the layout;
                    // single-select tags confirm by tapping a row instead.
                    tvNext?.visibility = View.INVISIBLE
                }
            }
        }
        saveList.clear()
        checkBoxList.clear()
        // Text already in textRight decides which rows start ticked; a blank string leaves
        // saveList empty.
        val textContent = textRight?.text.toString()
        if (!RxDataTool.isNullString(textContent)) {
            val listStr: List<String> = DataUtils.stringToList(textContent)
            if (listStr.isNotEmpty()) {
                listStr.forEach {
                    saveList.add(it)
                }
            }
        }
        val commonRecyAdapter: CommonRecyclerAdapter<String> =
            object : CommonRecyclerAdapter<String>(context, list, R.layout.item_select_demand) {
                override fun convert(helper: ViewRecyclerHolder, item: String?) {
                    helper.getView<CheckBox>(R.id.tv_title).text = item
                    // The checked state is recomputed from saveList on every bind, because holders
                    // are recycled and a reused checkbox would otherwise keep the old row's state.
                    // For example, with saveList ["A"] and rows A and B, only A is ticked and
                    // added to checkBoxList.
                    helper.getView<CheckBox>(R.id.tv_title).isChecked = saveList.contains(item)
                    if (helper.getView<CheckBox>(R.id.tv_title).isChecked) {
                        checkBoxList.add(helper.getView<CheckBox>(R.id.tv_title))
                    } else {
                        checkBoxList.remove(helper.getView<CheckBox>(R.id.tv_title))
                    }
                    helper.convertView.setOnClickListener {
                        // Multi-select only flips the item's membership in saveList and its
                        // checkbox; textRight is left unchanged until the confirm button is
                        // pressed.
                        if (tag == 9 || tag == 19 || tag == 20 || tag == 21 || tag == 22 || tag == 23 || tag == 24) {
                            if (saveList.contains(item)) {
                                helper.getView<CheckBox>(R.id.tv_title)?.isChecked = false
                                saveList.remove(item)
                                checkBoxList.remove(helper.getView<CheckBox>(R.id.tv_title))
                            } else {
                                helper.getView<CheckBox>(R.id.tv_title)?.isChecked = true
                                saveList.add(item!!)
                                checkBoxList.add(helper.getView<CheckBox>(R.id.tv_title))
                            }
                        } else {
                            // The "自定义" row never writes textRight when ticked. Unticking clears
                            // textRight and reports type 130. Ticking reports 110 for tag 1 or 120
                            // for tag 5, and nothing for other tags.
                            if ("自定义" == item) {
                                if (helper.getView<CheckBox>(R.id.tv_title).isChecked) {
                                    helper.getView<CheckBox>(R.id.tv_title).isChecked = false
                                    onSelect(130, arrayListOf(item!!))
                                    textRight?.text = ""
                                } else {
                                    helper.getView<CheckBox>(R.id.tv_title).isChecked = true
                                    when (tag) {
                                        1 -> {
                                            onSelect(110, arrayListOf(item!!))
                                        }
                                        5 -> {
                                            onSelect(120, arrayListOf(item!!))
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            } else {
                                // Unticking the current choice empties textRight. Ticking a new
                                // one first unticks every tracked checkbox, so exactly one row
                                // looks selected, then copies the item into textRight.
                                if (helper.getView<CheckBox>(R.id.tv_title).isChecked) {
                                    helper.getView<CheckBox>(R.id.tv_title).isChecked = false
                                    textRight?.text = ""
                                } else {
                                    if (!checkBoxList.isNullOrEmpty()) {
                                        checkBoxList.forEach {
                                            it.isChecked = false
                                        }
                                    }
                                    helper.getView<CheckBox>(R.id.tv_title).isChecked = true
                                    textRight?.text = item
                                }
                                // Reached whether the row was ticked or unticked, so type 130 is
                                // reported for both.
                                onSelect(130, arrayListOf(item!!))
                            }
                            // Every single-select click closes the sheet, including the "自定义"
                            // path.
                            dismiss()
                        }
                    }
                }
            }
        recyclerView?.adapter = commonRecyAdapter
        commonRecyAdapter.adaperNotifyDataSetChanged()
        // For multi-select tags, confirm joins saveList with a ',' separator into textRight. For
        // the other tags it only closes, and those tags keep the button invisible except tag 9.
        tvNext?.setOnClickListener {
            if (tag == 9 || tag == 19 || tag == 20 || tag == 21 || tag == 22 || tag == 23 || tag == 24) {
                textRight?.text = DataUtils.listToString(saveList, ',')
                dismiss()
            } else {
                dismiss()
            }
        }
    }

    /**
     * Hook for subclasses that does nothing by default. It receives a type code and a one-item
     * list holding the clicked option.
     */
    open fun onSelect(type: Int?, valueList: ArrayList<String>?) {}
}
