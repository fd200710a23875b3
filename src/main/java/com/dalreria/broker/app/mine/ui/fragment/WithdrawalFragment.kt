/*
 * Shows a withdrawal screen for the amount passed in arguments and sends it to the WeChat account
 * identified by openid. initView starts from the openid and nickname stored in UserManager and
 * listens on "WXCODE". Tapping tvWxName starts a WeChat login, the returned code goes to
 * viewModel.getwxbasicinfo, and the WxbasicinfoBean observed in dataObserver replaces openid and
 * nickname. btnSure calls viewModel.draw; success opens a dialog that either closes the fragment
 * or opens the hot events page, and every error is toasted.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.WxbasicinfoBean
import com.dalreria.broker.app.mine.mvvm.model.WithdrawalViewModel
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.SingleClick
import org.wcy.android.utils.RxDataTool

class WithdrawalFragment : BaseFragment<WithdrawalViewModel>() {
    /**
     * Shown as the headline amount and sent unchanged as the withdrawal amount.
     */
    var noDrawTotalProfit = ""
    /**
     * This field and videoProfit are only inserted into the hint text.
     */
    var canDrawAmount = ""
    var videoProfit = ""
    /**
     * Overwritten by each new WxbasicinfoBean, so a later login changes which account draw uses.
     */
    var openid = ""
    var weChatNickname = ""
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_withdrawal
    }

    override fun dataObserver() {
        super.dataObserver()
        registerObserver(WxbasicinfoBean::class.java).observe(this) { value: WxbasicinfoBean ->
            openid = value.openid
            weChatNickname = value.nickname
            // Keeps the rule from initView: the button can only be pressed while an openid is
            // present.
            requireView().findViewById<Button>(R.id.btnSure).setEnabled(!RxDataTool.isNullString(openid))
            requireView().findViewById<TextView>(R.id.tvWxName).setText(weChatNickname)
        }
    }

    override fun showError(state: Int, msg: String) {
        toast(msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        SureCancelDialog.get(context)
            .setOnCancelListener {
                finishFramager()
            }
            .setOnConfirmListener {
                toHotEventsFragment()
            }
            .show(
                R.mipmap.pop_success, "已提交",
                "$msg", "返回",
                "继续赚钱", false
            )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @BehaviorClick(code = "jjy-0047")
    override fun initView() {
        requireView().findViewById<LinearLayout>(R.id.wxLayout).setVisibility(View.VISIBLE)
        requireView().findViewById<Button>(R.id.btnSure).setVisibility(View.VISIBLE)
        // "0" applies only when a key is missing, and the last two keys carry an "m" prefix that
        // the field names lack.
        noDrawTotalProfit = arguments?.getString("noDrawTotalProfit") ?: "0"
        canDrawAmount = arguments?.getString("mCanDrawAmount") ?: "0"
        videoProfit = arguments?.getString("mVideoProfit") ?: "0"
        openid = UserManager.getInstance().userInfo.openid
        weChatNickname = UserManager.getInstance().userInfo.weChatNickname
        requireView().findViewById<Button>(R.id.btnSure).setEnabled(!RxDataTool.isNullString(openid))
        requireView().findViewById<TextView>(R.id.tvWxName).setText(weChatNickname)
        requireView().findViewById<TextView>(R.id.tv_money).setText(noDrawTotalProfit)
        // No parsing happens, so with videoProfit "5" and canDrawAmount "10" those exact strings
        // appear in the sentence.
        requireView().findViewById<TextView>(R.id.tvMoneyMin).setText(
            "视频奖励活动可提现" + videoProfit + "元，其他活动满" + canDrawAmount + "元可提现"
        )
        // code returned by the WeChat login, used to fetch the account's basic info
        LiveEventBus.get("WXCODE", String::class.java).observe(this) { wxCode ->
            if (!RxDataTool.isNullString(wxCode)) {
                viewModel.getwxbasicinfo(wxCode)
            }
        }
        setOnClickListener(R.id.btnSure, R.id.tvWxName)
    }

    @SingleClick
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvWxName -> {
                WXEntryActivity.setType(100)
                WxShareManager.getInstance().WxLogin()
            }

            R.id.btnSure -> {
                // The full noDrawTotalProfit string is sent, not canDrawAmount, together with
                // whichever openid was set last.
                viewModel.draw(noDrawTotalProfit, openid)
            }
        }
    }

    @BehaviorClick(code = "jjy-0049")
    private fun toHotEventsFragment() {
        // Reached only from the success dialog's confirm button.
        startActivityToFragment(RouteNavigation.navigates("/home/HotEventsFragment").javaClass, null)
    }

    override fun setTitle(): String {
        return "提现"
    }
}
