/*
 * Confirms the bank card that commission or reward payouts for the numbers in `commissionNums`
 * will be paid to. `initView` reads the arguments, builds the numbered grid, wires the buttons and
 * asks the view model for the card data. `dataObserver` fills the form when a `BankSureBean`
 * arrives, and after a submit it handles each `RxResult` with a dialog that may close the screen.
 * The card fields stay read-only until the change button is tapped, and that tap decides whether
 * the edited card details are sent.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.ktx.JSONObject
import com.alibaba.fastjson.parser.Feature
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.DataUtils
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.BankSubmitBean
import com.dalreria.broker.app.mine.mvvm.eneitys.BankSureBean
import com.dalreria.broker.app.mine.mvvm.model.BankSureViewModel
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.adapter.MyGridCommonAdapter
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.refreshlayout.ViewHolder
import kotlinx.android.synthetic.main.mine_fragment_bank_card.*
import org.wcy.android.utils.RxDataTool

class BankCardSureFragment : BaseFragment<BankSureViewModel>() {
    /**
     * Stays null until the first `BankSureBean` arrives, so tapping submit before then does
     * nothing.
     */
    private var bankSureData: BankSureBean? = null
    /**
     * Set to true by the change button and never reset, so once the user taps change, later
     * submits always send the edited card number and bank.
     */
    var isUpdate = false
    private var requestType = 0
    /**
     * Raw numbers string from the arguments, split by `DataUtils.stringToList` for the grid and
     * the fetch, and passed unsplit to the submit and agreement calls.
     */
    private var nums: String = ""


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_bank_card
    }

    override fun setTitle(): String {
        return "银行卡信息确认"
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar?.keyboardEnable(true)?.init()
    }

    override fun initView() {
        arguments?.apply {
            nums = getString("commissionNums", "")
            requestType = getInt("requestType", 0)
        }

        // Either a `requestType` of 1 or a `commissionType` of "2" switches the labels and warning
        // to the reward-payout wording.
        if (requestType == 1 || "2" == getAString("commissionType")) {
            tv_moneyText.text = "奖励金额(元)"
            tv_nomberText.text = "奖励金单号"
            tv_warningText.text = "您申请的金额为税前金额，发放金额为已经代扣税款后的税后金额"
        }
        mGridView.adapter = object : MyGridCommonAdapter<String>(
                context,
                DataUtils.stringToList(nums), R.layout.mine_item_bank_card_sure
        ) {
            override fun convert(helper: ViewHolder, item: String?) {
                // Adds one to the position, so the first number shows as "NO.1：".
                helper.setText(R.id.tv_head, "NO." + (position + 1) + "：")
                helper.setText(R.id.tv_number, item)
            }
        }

        tv_change.setOnClickListener {
            setFocusable(true)
            // Moves the cursor to the end of the trimmed card number before focusing, so the user
            // can edit from the end.
            tv_cardnum.setSelection(tv_cardnum.text.toString().trim().length)
            tv_cardnum.requestFocus()
            showKeyboard(tv_cardnum)
            isUpdate = true
        }
        //提交
        btnSure.setOnClickListener {

            bankSureData?.apply {
                // Only `protocolStatus` 1 requires the agreement box to be ticked. Any other
                // status submits straight away.
                if (protocolStatus == 1) {
                    if (checkBox.isChecked) {
                        //协议是否勾选
                        sumbitData()
                    } else {
                        toast("请点击已阅读并同意协议!")
                    }
                } else {
                    sumbitData()
                }
            }

        }

        //支付协议勾选
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            checkAgreement(if (isChecked) 1 else 0, nums)
        }
        // Stays hidden until card data arrives, which is when the observer shows it again.
        btnSure.visibility = View.GONE
        //重新加载
        emptylayout.setErrorClickListener {
            fetchData(DataUtils.stringToList(nums) as ArrayList<String>)
        }

        fetchData(DataUtils.stringToList(nums) as ArrayList<String>)
    }

    /**
     * 请求数据
     */
    private fun fetchData(commissionNums: ArrayList<String>) {
        // The loading state is replaced by `showView` on success, or by `showError` when the state
        // is 1.
        emptylayout.showLoading()
        viewModel.fetchData(commissionNums.toArray(), requestType, getAString("commissionType"))
    }

    private fun setFocusable(isFocusable: Boolean) {
        tv_cardnum.isFocusable = isFocusable
        tv_cardnum.isFocusableInTouchMode = isFocusable
        tv_bank.isFocusable = isFocusable
        tv_bank.isFocusableInTouchMode = isFocusable
    }

    @BehaviorClick(code = "jjy-0116")
    private fun checkAgreement(type: Int, ids: String): JSONObject {
        val json = JSONObject()
        json["type"] = type
        json["ids"] = ids
        return json
    }

    private fun sumbitData() {
        val cardnum = tv_cardnum.text.toString().trim()
        val tvBank = tv_bank.text.toString().trim()
        // Without a change tap, empty strings go in place of the displayed card number and bank,
        // with `isUpdate` false.
        if (isUpdate) {
            viewModel.sumbitData(cardnum, tvBank, nums, requestType, isUpdate, getAString("commissionType"))
        } else {
            viewModel.sumbitData("", "", nums, requestType, isUpdate, getAString("commissionType"))
        }

    }

    override fun dataObserver() {
        // Each load fills the form, re-locks the card fields and builds the agreement row from
        // `protocolStatus`.
        liveData(BankSureBean::class.java).observe(this) {
            btnSure.visibility = View.VISIBLE
            this.bankSureData = it
            tv_money.text = it.totalAmount

            tv_name.text = it.bankCardInfo.bankCardholder
            tv_cardnum.setText(it.bankCardInfo.bankCardNum)
            tv_bank.setText(it.bankCardInfo.bankName)

            setFocusable(false)
            //协议控制
            llAgreement.visibility = if (it.protocolStatus == 0) View.GONE else View.VISIBLE
            if (!RxDataTool.isNullString(it.protocolName)) {
                tvCommissionAgreement.text = Html.fromHtml("<u>" + it.protocolName + "</u>")
            } else {
                tvCommissionAgreement.text = Html.fromHtml("<u>共享经济合作伙伴协议</u>")
            }
            if (it.protocolStatus == 1) {
                // The listener captures this bean, so it opens the protocol URL from the latest
                // load, and only when that URL is not empty.
                tvCommissionAgreement.setOnClickListener { _ ->
                    if (!RxDataTool.isNullString(it.protocolUrl)) {
                        WebViewLoad.load(it.protocolUrl)
                    }
                }
            }
            emptylayout.showView()
        }
        liveData(RxResult::class.java).observe(this) {

            // Empty `data` means success: confirming returns `RESULT_OK` with `isSuccess` set to 1
            // and closes the fragment.
            if (RxDataTool.isNullString(it.data)) {
                SureCancelDialog.get(context).setOnConfirmListener {
                    val intent = Intent()
                    intent.putExtra("isSuccess", 1)
                    thisActivity.setResult(Activity.RESULT_OK, intent)
                    finishFramager()
                }.show(R.mipmap.pop_success,
                        "温馨提示", it.msg, "", "确定", true)
            } else {
                // Non-empty `data` is parsed as a `BankSubmitBean`, and its `status` picks which
                // dialog to show.
                val fastValue = JSON.parseObject(it.data, BankSubmitBean::class.java, Feature.OrderedField)
                when(fastValue.status){
                    1->{
                        SureCancelDialog.get(context).setOnConfirmListener {
                        }.show(R.mipmap.pop_fail,
                                "温馨提示", it.msg, "", "确定", true)
                    }
                    // Status 3 shows the failure icon, yet confirming still returns `RESULT_OK`
                    // with `isSuccess` set to 1 and closes the screen, as on success. Status 1 and
                    // every other status only show the message.
                    3->{
                        SureCancelDialog.get(context).setOnConfirmListener {
                            val intent = Intent()
                            intent.putExtra("isSuccess", 1)
                            thisActivity.setResult(Activity.RESULT_OK, intent)
                            finishFramager()
                        }.show(R.mipmap.pop_fail,
                                "温馨提示", it.msg, "", "确定", true)
                    } else->{
                        SureCancelDialog.get(context).setOnConfirmListener {
                        }.show(R.mipmap.pop_fail,
                                "温馨提示", it.msg, "", "确定", true)
                    }
                }
            }

        }
    }

    override fun showError(state: Int, msg: String) {
        // State 1 shows the error in the empty layout, whose retry calls `fetchData` again. Any
        // other state only shows a toast.
        if (state == 1) {
            emptylayout.showError(msg)
        } else {
            toast(msg)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
