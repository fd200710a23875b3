/*
 * Shows and edits the user's payout bank card, but only after checking that the cached user is
 * verified. initView assigns broker before calling setIsVerified, because that method dereferences
 * it with !!. For a verified user, setIsVerified requests bank and real-name data from the view
 * model. The BankInfoBean observer fills the form and decides whether it starts locked or
 * editable. The RxResult observer handles the reply to a card submission and picks which dialog to
 * show.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.BankCardStateBean
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.model.PersonalInfoViewModel
import com.dalreria.broker.app.mine.util.PhoneCardUtil
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.comm.library.live.RxResult

import org.wcy.android.utils.RxDataTool

class BankCardFragment : BaseBankCardFragment<PersonalInfoViewModel>() {
    /**
     * When true and a card is already on file, the form opens unlocked with the raw stored values
     * instead of locked.
     */
    private var isCardSure = false
    /**
     * Copied from each BankInfoBean; a value of 0 selects the no-sign background.
     */
    var gongmallStatus = 0
    override fun initView() {
        super.initView()
        val bundle = arguments
        // Arguments must be present or this throws; if the key is absent the flag is false.
        isCardSure = bundle!!.getBoolean("isCardSure")
        isFirstLoad = false
        // Retry on the error view shows loading and repeats the same request that setIsVerified
        // makes.
        view!!.findViewById<EmptyLayout>(R.id.emptylayout).setErrorClickListener {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
            viewModel.getBankAndRealName(false)
        }
        broker = UserManager.getInstance().userInfo
        setIsVerified()
        view!!.findViewById<Button>(R.id.btnSure).setOnClickListener {
            val bankCardNum = view!!.findViewById<EditText>(R.id.editBankCardNum).text.toString().trim()
            // Only the trimmed length is checked: 15 characters shows the toast, while 16 to 19
            // characters go through.
            if (bankCardNum.length < 16 || bankCardNum.length > 19) {
                toast("请输入16-19位数的银行卡号")
                return@setOnClickListener
            }
            // The reply arrives through the RxResult observer in dataObserver.
            viewModel.setBankCard(
                bankCardNum, view!!.findViewById<EditText>(R.id.editBankAddress).text.toString().trim()
            )
        }
    }

    override fun dataObserver() {
        liveData(BankInfoBean::class.java).observe(this) { bean: BankInfoBean ->
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showView()
            // Cleared on each delivery, matching the value initView sets.
            isFirstLoad = false
            bankInfo = bean
            view!!.findViewById<TextView>(R.id.tvName).text = PhoneCardUtil.handleName2(bean.realName)
            view!!.findViewById<TextView>(R.id.tvID).text = PhoneCardUtil.handleCard2(bean.idCode)
            gongmallStatus = bean.gongmallStatus!!.toInt()
            view!!.findViewById<RelativeLayout>(R.id.re_sign).setBackgroundResource(
                if (bean.gongmallStatus?.toInt() == 0) R.mipmap.mine_nosign_status else R.mipmap.mine_bank_name_bg
            )
            // With a card on file, the fields are locked and show the card after handleCard2,
            // Submit is hidden and the header menu appears.
            if (!RxDataTool.isNullString(bean.bankCard)) {
                view!!.findViewById<EditText>(R.id.editBankCardNum).setText(PhoneCardUtil.handleCard2(bean.bankCard))
                view!!.findViewById<EditText>(R.id.editBankAddress).setText(bean.bankName)
                setEditTextFocuable(false)
                view!!.findViewById<Button>(R.id.btnSure).visibility = View.GONE
                headerLayout?.menuOneView?.visibility = View.VISIBLE
                // This runs after the locked setup, so isCardSure overrides it: the raw card and
                // bank name come back and the fields unlock.
                if (isCardSure) {
                    checkIsCanUptate()
                    view!!.findViewById<EditText>(R.id.editBankCardNum).setText(bankInfo?.bankCard)
                    view!!.findViewById<EditText>(R.id.editBankAddress).setText(bankInfo?.bankName)
                    setEditTextFocuable(true)
                    view!!.findViewById<Button>(R.id.btnSure).visibility = View.VISIBLE
                    headerLayout?.menuOneView?.visibility = View.INVISIBLE
                }
            } else {
                setEditTextFocuable(true)
                view!!.findViewById<Button>(R.id.btnSure).visibility = View.VISIBLE
            }
            // Tapping the header menu restores the full, unmasked values from bankInfo before
            // unlocking the fields, and hides the menu while editing. The menu shows once a card
            // is on file, also one saved on this page.
            headerLayout?.menuOneView?.setOnClickListener {
                view!!.findViewById<EditText>(R.id.editBankCardNum).setText(bankInfo?.bankCard)
                view!!.findViewById<EditText>(R.id.editBankAddress).setText(bankInfo?.bankName)
                setEditTextFocuable(true)
                view!!.findViewById<Button>(R.id.btnSure).visibility = View.VISIBLE
                headerLayout?.menuOneView?.visibility = View.INVISIBLE
            }
        }
        // The reply data is parsed as a BankCardStateBean with fields kept in order.
        liveData(RxResult::class.java).observe(this) { result: RxResult ->
            val cardBean = JSON.parseObject(
                result.data, BankCardStateBean::class.java, Feature.OrderedField
            )
            // Only status 3 takes the success icon. Any other status shows the fail dialog, whose
            // confirm does nothing.
            if (cardBean!!.status == 3) {
                // With pending applications, confirming opens CommissionFragment and closes this
                // page. Cancelling keeps the user here with the new card shown as saved.
                if (cardBean.pendApplicationCount > 0) {
                    SureCancelDialog.get(context).setOnConfirmListener {
                        startActivityToFragment(CommissionFragment::class.java, null)
                        finishFramager()
                    }.setOnCancelListener {
                        view!!.findViewById<RelativeLayout>(R.id.re_sign).setBackgroundResource(R.mipmap.mine_bank_name_bg)
                        // The raw text has to be stored in bankInfo before the field is
                        // overwritten with its handleCard2 form. Reversing the order would store
                        // the processed text, and the header menu would later restore that instead
                        // of the real number.
                        bankInfo?.bankCard = view!!.findViewById<EditText>(R.id.editBankCardNum).text.toString().trim()
                        bankInfo?.bankName = view!!.findViewById<EditText>(R.id.editBankAddress).text.toString().trim()
                        view!!.findViewById<EditText>(R.id.editBankCardNum).setText(
                            PhoneCardUtil.handleCard2(
                                view!!.findViewById<EditText>(R.id.editBankCardNum).getText().toString().trim()
                            )
                        )
                        setEditTextFocuable(false)
                        headerLayout?.menuOneView?.visibility = View.VISIBLE
                        view!!.findViewById<Button>(R.id.btnSure).visibility = View.INVISIBLE
                    }.show(R.mipmap.pop_success, "温馨提示", result.msg, "取消", "前往", false)
                } else {
                    // There is no cancel text, so the single confirm button closes the page.
                    SureCancelDialog.get(context).setOnConfirmListener { finishFramager() }.show(
                        R.mipmap.pop_success, "温馨提示", result.msg, "", "确定", true
                    )
                }
            } else {
                SureCancelDialog.get(context)
                    .setOnConfirmListener {}.show(R.mipmap.pop_fail, "温馨提示", result.msg, "", "确定", true)
            }
        }
    }

    fun setIsVerified() {
        // Scrolls the form to the top before switching between the form and the not-verified
        // panel.
        view!!.findViewById<NestedScrollView>(R.id.scrollView).fullScroll(View.FOCUS_UP)
        // For an unverified user, only llUnRealName is shown and no bank data is requested.
        if (broker!!.isVerified) {
            view!!.findViewById<LinearLayout>(R.id.llUnRealName).visibility = View.GONE
            view!!.findViewById<NestedScrollView>(R.id.scrollView).visibility = View.VISIBLE
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showLoading()
            viewModel.getBankAndRealName(false)
        } else {
            view!!.findViewById<LinearLayout>(R.id.llUnRealName).visibility = View.VISIBLE
            view!!.findViewById<NestedScrollView>(R.id.scrollView).visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 513 with RESULT_OK re-runs the verification check, using whatever
        // broker currently holds.
        if (resultCode == Activity.RESULT_OK && requestCode == 513) {
            setIsVerified()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the cached user so that later setIsVerified calls see its current verification
        // state.
        broker = UserManager.getInstance().userInfo
    }

    override fun showError(state: Int, msg: String) {
        // State 26 closes the page. State 28 puts the message on the empty layout, whose retry
        // re-requests the data. Any other state only shows a toast.
        if (state == 26) {
            finishFramager()
        } else if (state == 28) {
            view!!.findViewById<EmptyLayout>(R.id.emptylayout).showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // The message is always shown as a toast, and state 25 also closes the page.
        if (state == 25) {
            finishFramager()
        }
    }
}
