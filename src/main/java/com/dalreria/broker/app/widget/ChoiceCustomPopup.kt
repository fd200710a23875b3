/*
 * Bottom popup that steps a user through choosing values for a series of customer fields, each
 * named by a number stored in a TextView tag. onCreate reads the starting number from textTitle's
 * tag and the current picks from textRight's text. next() then fills list from UserManager's
 * settingInfo and sets the title, and one adapter shows list as checkboxes checked from saveList.
 * Numbers 1, 5, 8 and 17 act as single choice and report at once through onSelect, while 2, 3, 4,
 * 6 and 7 toggle items in saveList and report when tv_next is pressed. onSelect is an empty open
 * hook for subclasses.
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

open class ChoiceCustomPopup(context: Context, val textTitle: TextView?, val textRight: TextView?, val textList: ArrayList<TextView>?, val tv_intendRegion: TextView?):
        BottomPopupView(context) {

    var img_clone_pop: ImageView? = null
    var tv_title: TextView? = null
    var tv_next: TextView? = null
    var recyclerView: RecyclerView? = null
    /**
     * Options for the current field; passed to the adapter and refilled in place by next().
     */
    private var list: ArrayList<String> = ArrayList()
    /**
     * Items picked for the current field; seeded from textRight in onCreate and reported by
     * tv_next.
     */
    private var saveList: ArrayList<String> = ArrayList()
    /**
     * Checkboxes checked on screen, kept so they can all be unchecked when the options change or
     * one single choice replaces another.
     */
    private var checkBoxList: ArrayList<CheckBox> = ArrayList()
    var nextIndex = 1
    private var adapters: CommonRecyclerAdapter<String>? = null
    /**
     * 该项未填写时返回其 tag 中的序号，已填写时返回 -1
     */
    private fun judgeNextIsValue(indexs: Int): Int{
        // indexs is used directly as a position in textList, so a call with nextIndex 1 reads
        // textList[1]. An index past the end comes back unchanged, and an empty textList gives 0.
        if (textList!!.isEmpty()) return 0
        if (indexs >= textList.size) return indexs
        if (1<=textList.size) {
            return if (RxDataTool.isNullString(textList[indexs].text.toString())) (textList[indexs].tag.toString()).toInt() else -1
        }
        return 0
    }
    /**
     * Loads options and the title for nextIndex; an unhandled index leaves list empty and the
     * title blank. It also sets tv_next to 确定 every time, which decides the branch in tv_next's
     * click handler.
     */
    private fun next(){
        tv_next?.text = "确定"
        val settingInfo = UserManager.getInstance().settingInfo
        list.clear()
        val titles = when(nextIndex){
            1 -> {
                list.addAll(settingInfo.customSourceList)
                "客户来源"
            }
            2 -> {
                list.addAll(settingInfo.houseUseList)
                "购房目的"
            }
            3 -> {
                list.addAll(settingInfo.idealAreaList)
                "意向面积"
            }
            4 -> {
                list.addAll(settingInfo.idealHouseList)
                "意向户型"
            }
            5 -> {
                list.addAll(settingInfo.intendPriceList)
                "首付预算"
            }
            6 -> {
                list.addAll(settingInfo.paymentMethodList)
                "付款方式"
            }
            7 -> {
                list.addAll(settingInfo.idealOtherList)
                "客户关注因素"
            }
            8 -> {
                list.addAll(settingInfo.ageRangeList)
                "年龄段"
            }
            17 -> {
                list.addAll(settingInfo.customStatus)
                "客户状态"
            }
            else -> ""
        }
        tv_title?.text = titles
        // The boxes are only unchecked here and stay in checkBoxList.
        if (!checkBoxList.isEmpty()){
            for (box in checkBoxList) {
                box.isChecked = false
            }
        }
    }

    /**
     * Toggles item in saveList and keeps the checkbox and checkBoxList in step, so a second click
     * on the same item removes it. Both arguments are forced non-null with !!.
     */
    private fun saveString(checkBox: CheckBox?, item: String?) {
        if (saveList.contains(item)){
            checkBox?.isChecked = false
            saveList.remove(item!!)
            checkBoxList.remove(checkBox!!)
        }else{
            checkBox?.isChecked = true
            saveList.add(item!!)
            checkBoxList.add(checkBox!!)
        }
    }

    /**
     * type is the field number or 101, 102 or 103; valueList holds the chosen items.
     */
    open fun onSelect(type: Int?,valueList: ArrayList<String>?){}

    override fun getImplLayoutId(): Int {
        return R.layout.pop_choice_custom
    }

    override fun onCreate() {
        super.onCreate()
        img_clone_pop = findViewById(R.id.img_clone_pop)
        tv_title = findViewById(R.id.tv_title)
        tv_next = findViewById(R.id.tv_next)
        recyclerView = findViewById(R.id.recyclerView)
        img_clone_pop?.setOnClickListener { dismiss() }



        // The tag must parse as an Int, or toInt throws NumberFormatException.
        nextIndex = textTitle?.tag.toString().toInt()
        tv_title?.text = textTitle?.text

        saveList.clear()
        checkBoxList.clear()

        // textRight holds the field's current value as text; DataUtils.stringToList turns it into
        // items that then show as checked.
        val s = textRight?.text.toString()
        if (!RxDataTool.isNullString(s)) {
            val list = DataUtils.stringToList(s)
            if (!list.isNullOrEmpty()) list.forEach {
                saveList.add(it)
            }
        }


        // Fills list before it is handed to the adapter below.
        next()

        adapters =
            object : CommonRecyclerAdapter<String>(context, list, R.layout.item_select_demand) {
                override fun convert(helper: ViewRecyclerHolder, item: String?) {
                    helper.getView<CheckBox>(R.id.tv_title).text = item
                    helper.getView<CheckBox>(R.id.tv_title).isChecked = saveList.contains(item)
                    // Bound views are reused, so each bind resyncs the checkbox with saveList and
                    // adds it to, or removes it from, checkBoxList.
                    if (helper.getView<CheckBox>(R.id.tv_title).isChecked) { if (!checkBoxList.contains(helper.getView<CheckBox>(R.id.tv_title))) checkBoxList.add(helper.getView<CheckBox>(R.id.tv_title)) } else checkBoxList.remove(helper.getView<CheckBox>(R.id.tv_title))
                    helper.convertView.setOnClickListener {
                        when(nextIndex){
                            1 -> {
                                // At field 1, the 自定义 item reports code 102 and closes without
                                // advancing.
                                if ("自定义" == item){
                                    onSelect(102, arrayListOf(item!!))
                                    dismiss()
                                    return@setOnClickListener
                                }
                                    // A blank tv_intendRegion makes field 1 report code 101 and
                                    // close instead of moving on.
                                    if (RxDataTool.isNullString(tv_intendRegion?.text.toString())){
                                        onSelect(101, arrayListOf(item!!))
                                        dismiss()
                                    }else{
                                        onSelect(nextIndex, arrayListOf(item!!))
                                        val i = judgeNextIsValue(nextIndex)
                                        // -1 means the next field is already filled, so the popup
                                        // closes. Any other value moves on to the next list, a
                                        // multi-choice one that starts empty and is confirmed
                                        // with tv_next.
                                        if (i == -1) dismiss() else {
                                            // The same adapter is reused: saveList is emptied and
                                            // list refilled, and a full rebind then shows the new
                                            // options unchecked.
                                            nextIndex = i
                                            saveList.clear()
                                            next()
                                            tv_next?.visibility = View.VISIBLE
                                            adapters?.adaperNotifyDataSetChanged()
                                        }
                                    }
                            }
                            2 -> {
                                // Fields 2, 3, 4, 6 and 7 only toggle the pick here; tv_next
                                // reports the picks.
                                saveString(helper.getView<CheckBox>(R.id.tv_title), item)
                            }
                            3 -> {
                                saveString(helper.getView<CheckBox>(R.id.tv_title), item)
                            }
                            4 -> {
                                saveString(helper.getView<CheckBox>(R.id.tv_title), item)
                            }
                            5 -> {
                                if ("自定义" == item){
                                    onSelect(103, arrayListOf(item!!))
                                    dismiss()
                                    return@setOnClickListener
                                }
                                // Single choice: earlier boxes are unchecked and this one is
                                // checked, then it is reported and the popup closes.
                                if (!checkBoxList.isEmpty()){
                                    for (box in checkBoxList) {
                                        box.isChecked = false
                                    }
                                }
                                checkBoxList.add(helper.getView<CheckBox>(R.id.tv_title))
                                helper.getView<CheckBox>(R.id.tv_title)?.isChecked = true
                                onSelect(nextIndex, arrayListOf(item!!))
                                dismiss()
                            }
                            6 -> {
                                saveString(helper.getView<CheckBox>(R.id.tv_title), item)
                            }
                            7 -> {
                                saveString(helper.getView<CheckBox>(R.id.tv_title), item)
                            }
                            // Same single-choice path as field 5, but without the 自定义 branch.
                            8 ,17-> {
                                    if (!checkBoxList.isEmpty()){
                                        for (box in checkBoxList) {
                                            box.isChecked = false
                                        }
                                    }
                                    checkBoxList.add(helper.getView<CheckBox>(R.id.tv_title))
                                    helper.getView<CheckBox>(R.id.tv_title)?.isChecked = true
                                    onSelect(nextIndex, arrayListOf(item!!))
                                    dismiss()
                            }
                        }
                    }
                }

            }
        recyclerView?.adapter = adapters
        adapters?.adaperNotifyDataSetChanged()

        when(nextIndex){
            // Single-choice fields hide tv_next because a click already reports; INVISIBLE still
            // keeps its layout space.
            1,5,8,17 -> {
                tv_next?.visibility = View.INVISIBLE
            }
        }

        //2,3,4,6,7多选
        tv_next?.setOnClickListener {
            // If 自定义 is among the picks, fields 1 and 5 first report it as 102 or 103. The whole
            // saveList is then reported with nextIndex only if it holds some other item. For
            // example, [自定义, A] at field 1 gives onSelect(102, [自定义]) and then onSelect(1, [自定义,
            // A]). An empty saveList is still reported with nextIndex.
            if (!saveList.isEmpty()){
                if (saveList.contains("自定义")){
                    if (nextIndex == 1) onSelect(102, arrayListOf("自定义")) else if (nextIndex == 5) onSelect(103, arrayListOf("自定义"))
                }
                if (saveList.any { it != "自定义" }) onSelect(nextIndex, saveList)
            }else onSelect(nextIndex, saveList) // 空
            // next() has already set the text to 确定, so this branch dismisses the popup.
            if ("确定" == tv_next?.text.toString()) {
                dismiss()
            }else next()

        }

    }

}
