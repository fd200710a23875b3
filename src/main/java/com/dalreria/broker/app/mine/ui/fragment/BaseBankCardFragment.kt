/*
 * Builds a base fragment for a bank card form with card number and bank address fields, a confirm
 * button and a button that opens real-name verification. Every edit to either field re-runs
 * checkIsCanUptate, which enables the confirm button only while both trimmed fields hold text.
 * setState switches the fields between editable and read-only, and the header menu item is given
 * the text "编辑" but stays hidden.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.CommonUserInfo
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.comm.library.live.BaseViewModel
import com.prinolor.app.lib.aop.SingleClick
import kotlinx.android.synthetic.main.mine_fragment_bank_card_sure.*
import org.wcy.android.utils.RxDataTool

open class BaseBankCardFragment<T:BaseViewModel<*>> : BaseFragment<T>() {
    var bankInfo: BankInfoBean? = null
    var broker: CommonUserInfo? = null
    var picPos = 0
    var picPosList: ArrayList<Int> = ArrayList()
    override fun setTitle(): String {
        return "银行卡"
    }

    override fun initViews() {
        super.initViews()
        headerLayout?.getMenuOneView()?.setText("编辑")
        headerLayout?.getMenuOneView()?.setTextSize(15f)
        // INVISIBLE keeps the menu item's space in the header while hiding it, so showing it later
        // does not shift the layout.
        headerLayout?.getMenuOneView()?.setVisibility(View.INVISIBLE)
        editBankCardNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                checkIsCanUptate()
            }
        })
        editBankAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                checkIsCanUptate()
            }
        })
        setOnClickListener( R.id.btnGoRealName)
    }

    /**
     * Sets the button state and returns it, so callers can refresh the button and read the result
     * in one call; for example, a filled card number with an address of only spaces trims to
     * empty, so the button is disabled and false is returned.
     */
    fun checkIsCanUptate(): Boolean {
        btnSure.setEnabled(
            !RxDataTool.isNullString(
                editBankCardNum.getText().toString().trim()
            )
                    && !RxDataTool.isNullString(
                editBankAddress.getText().toString().trim()
            )
        )
        return btnSure.isEnabled()
    }


    @SingleClick //防止短时间内重复点击的注解
    override fun onClick(view: View) {
        when (view.id) {
            // Starts RealNameFragment for a result under request code 513.
            R.id.btnGoRealName ->
                startActivityToFragmentForResult(RealNameFragment::class.java, null, 513)
        }
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_bank_card_sure
    }


    /**
     * Setting both flags blocks focus from keys and from touch, so false makes the fields
     * read-only without disabling them.
     */
    fun setEditTextFocuable(isFocusable: Boolean) {
        editBankCardNum.setFocusable(isFocusable)
        editBankCardNum.setFocusableInTouchMode(isFocusable)
        editBankAddress.setFocusable(isFocusable)
        editBankAddress.setFocusableInTouchMode(isFocusable)
    }

    /**
     * State 0 makes the fields editable and 1 read-only; any other value leaves focus unchanged,
     * and the bankInfo argument is not read here.
     */
    fun setState(state: Int, bankInfo: BankInfoBean) {
        when (state) {
            0 -> {
                setEditTextFocuable(true)
            }
            1 -> {
                setEditTextFocuable(false)
            }
        }
    }

     override fun onDestroyView() {
		super.onDestroyView()
	}


}
