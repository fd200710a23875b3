/*
 * Bottom dialog for an application. It shows the phone number, an editable name prefilled from
 * name, and a selectable list of buildings, then passes the typed name and the chosen BuildingBean
 * to mListener.onApply. Selection is tracked both in chooseBean and in each bean's isChoose flag,
 * which the row adapter reads to mark the selected row. The apply button's enabled state is
 * recomputed whenever the name text or the selection changes. init runs at the end of
 * onCreateView, because it needs the lateinit views assigned there.
 */
package com.dalreria.broker.app.home.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.BuildingBean
import com.dalreria.broker.app.widget.window.popup.BaseDialog
import com.prinolor.app.lib.refreshlayout.CommonRecyclerAdapter
import com.prinolor.app.lib.refreshlayout.ViewRecyclerHolder
import org.wcy.android.utils.ForPxTp

/**
 * The beans in list are shown as given and their isChoose flags are changed in place, so the
 * caller's BuildingBean objects carry the selection afterward.
 */
open class BottomWantSignUpPopup(context: Context, val name:String, val phone: String, val list:List<BuildingBean>, val mListener: ApplyListener) : DialogFragment() {
    private var adapter: CommonRecyclerAdapter<BuildingBean>? = null
    interface ApplyListener{
        fun onApply(name:String,bean:BuildingBean)
    }
    /**
     * The selected building. It is null until a row is tapped or the list turns out to hold
     * exactly one entry.
     */
    private var chooseBean:BuildingBean?=null
    /**
     * Builds a BaseDialog pinned to the bottom edge and stretched to full width by reading the
     * window attributes, changing them and assigning them back.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BaseDialog(requireContext())
        dialog.setContentView(R.layout.home_popup_bottom_want_signup)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        params?.width = WindowManager.LayoutParams.MATCH_PARENT
        window?.attributes = params
        return  dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.home_popup_bottom_want_signup, container, false)
        tvPhoneValue=view.findViewById(R.id.tvPhoneValue)
        tvBuildingNum=view.findViewById(R.id.tvBuildingNum)
        tvApply=view.findViewById(R.id.tvApply)
        etName = view.findViewById(R.id.etName)
        el = view.findViewById<RecyclerView>(R.id.el)!!
        // Tapping apply does nothing without a selection. Otherwise the dialog is dismissed before
        // the listener receives the current name text and the selected bean.
        tvApply.setOnClickListener {
            if(chooseBean==null){
                return@setOnClickListener
            }
            dismiss()
            mListener.onApply(etName.text.toString(),chooseBean!!)
        }
        init()
        return view
    }

    lateinit var tvPhoneValue:TextView
    lateinit var tvBuildingNum:TextView
    lateinit var tvApply:TextView
    lateinit var etName:EditText
    lateinit var el: RecyclerView


    private fun init() {
        tvPhoneValue.text=phone
        tvBuildingNum.text="(共${list.size}个)"
        // A single building is preselected, so the user only has to enter a name.
        if(list.size==1){
            list[0].isChoose=true
            chooseBean=list[0]
        }
        etName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Apply is enabled only when the name is non-empty and a building is selected. For
            // example, typing into the field with no row chosen keeps it disabled.
            override fun afterTextChanged(s: Editable?) {
                val length = etName.text.toString().length
                if (length == 0) {
                    tvApply.isEnabled = false
                } else {
                    tvApply.isEnabled = chooseBean!=null
                }
            }
        })
        // setText runs after the watcher is attached, so the prefilled name already sets the
        // button's starting state. With a non-empty name and one building, apply starts enabled.
        etName.setText(name)
        if (list.size > 3) { // 当选项过多的时候，可以限定高度
            el.layoutParams.height = ForPxTp.dip2px(context, 150f)
        }
        el.layoutManager = LinearLayoutManager(context)
        adapter = object : CommonRecyclerAdapter<BuildingBean>(context, list, R.layout.home_item_popup_want_sign_up) {
            override fun convert(holder: ViewRecyclerHolder, item: BuildingBean) {
                val tvRealEstateTitle: TextView = holder.getView(R.id.tvRealEstateTitle)
                tvRealEstateTitle.text=item.buildingName
                tvRealEstateTitle.isSelected=item.isChoose
                val fl: FrameLayout = holder.getView(R.id.fl)
                // Tapping an unselected row clears the previous bean's flag, marks this one and
                // redraws all rows. Tapping the selected row is ignored, so a selection can change
                // but never be cleared.
                fl.setOnClickListener{
                    if(item.isChoose){
                        return@setOnClickListener
                    }
                    chooseBean?.isChoose=false
                    item.isChoose=true
                    chooseBean=item
                    notifyDataSetChanged()
                    // Rechecked here because picking a row can enable apply once a name is already
                    // typed.
                    tvApply.isEnabled = etName.text.toString().isNotEmpty()
                }
            }
        }
        el.adapter = adapter
        adapter?.adaperNotifyDataSetChanged()
    }
}
