/*
 * A settings screen that lets the user open sub-pages, bind WeChat, update the app, cancel the
 * account and log out. initView fills the row labels from UserManager data and registers one click
 * handler for every row, and onClick sends each row id to its own action method. The WeChat
 * binding is a two-step round trip: wxBind starts the WeChat login, and a code that later arrives
 * on the "WXCODE" event bus is passed to the view model. The view model reports back through
 * showSuccess, whose state decides whether the label changes or the user is logged out.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.allen.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.app.lib.wxshare.WxShareManager
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.CommonService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.model.SettingViewModel
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.comm.library.utils.UpdateApkUtil
import com.dalreria.comm.library.utils.WebViewLoad
import com.dalreria.ploy.agent.app.wxapi.WXEntryActivity
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import org.wcy.android.utils.RxActivityTool
import org.wcy.android.utils.RxDataTool

class SettingFragment : BaseFragment<SettingViewModel>() {
    @BehaviorClick(code = "jjy-0144")
    private fun closeUserPop() {
        // The listener hands its callback to closeUser, so the view model's closeUser call only
        // happens from inside the dialog, not as soon as the row is tapped.
        SureCancelDialog.get(context).setOnCancelListener(object : com.lxj.xpopup.interfaces.OnCancelListener {
            override fun onCancel() {
                closeUser()
            }
        }).show(R.mipmap.pop_fail, "警告", "注销后用户数据将被删除", "确定注销", "取消", false)
    }

    @BehaviorClick(code = "jjy-0145")
    private fun closeUser() {
        viewModel.closeUser()
    }

    @BehaviorClick(code = "jjy-0147")
    fun logout() {
        // If no CommonService implementation is found, the safe call makes logout do nothing.
        val commonService = RouteNavigation.navigatesService(CommonService::class.java)
        commonService?.logOut()
    }

    override fun setTitle(): String? {
        return "设置"
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SuperTextView>(R.id.informationLlBind).visibility = View.VISIBLE
        // TextUtils.isEmpty counts both a null and an empty openid as unbound, so either one shows
        // "去绑定".
        requireView().findViewById<SuperTextView>(R.id.informationLlBind).rightTextView.text = if (TextUtils.isEmpty(UserManager.getInstance().getUserInfo().openid)) "去绑定" else "已绑定"
        // The app version name is added to the label after a "V", inside the full-width brackets.
        requireView().findViewById<SuperTextView>(R.id.settingTvUpdateApp).leftTextView.text = "版本更新 （V${RxActivityTool.getAppVersionName()}）"
        if (UserManager.getInstance().getSettingInfo().isUpdateApk)
            // A circle drawable is placed at the start of the right text only when the setting
            // info has isUpdateApk set.
            requireView().findViewById<SuperTextView>(R.id.settingTvUpdateApp).rightTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.mine_circle_shape,0,0,0)
        // The observer is tied to this fragment's lifecycle, and it ignores null or blank codes,
        // so only a real code calls viewModel.wxBind.
        LiveEventBus.get("WXCODE", String::class.java).observe(this, Observer {
            if (!RxDataTool.isNullString(it))
                viewModel.wxBind(it)
        })
        // Each id listed here has a matching branch in onClick, so a new clickable row needs to be
        // added in both places.
        setOnClickListener(R.id.settingTvBind, R.id.informationLlPassWord, R.id.informationLlBind, R.id.settingTvQuestion, R.id.settingTvCoupon, R.id.settingTvOpinion, R.id.settingTvAbout, R.id.settingTvUpdateApp, R.id.settingTvCancelAccount, R.id.settingTvLogout)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_setting
    }

    @BehaviorClick(code = "jjy-0143")
    private fun toAboutFragment() {
        val bundle = Bundle()
        RouteNavigation.navigates("/common/about_fragment", bundle)
    }

    @BehaviorClick(code = "jjy-0168")
    fun toPropertyCoupon() {
        // If giftH5URL is null, no page is loaded.
        MineSaveBean.getInstance().giftH5URL?.let { WebViewLoad.load(it) }
    }

    @BehaviorClick(code = "jjy-0142")
    private fun toUpdate() {
        UpdateApkUtil.Update(thisActivity, null)
    }

    @BehaviorClick(code = "jjy-0183")
    fun toUserGuide() {
        // If no userGuide URL is set, the tap does nothing.
        UserManager.getInstance().getSettingInfo().userGuide?.let { WebViewLoad.load(it) }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.settingTvBind -> {
                startActivityToFragment(BankCardFragment::class.java, null)
            }
            R.id.settingTvQuestion -> {
                toUserGuide()
            }
            R.id.settingTvAbout -> {
                toAboutFragment()
            }
            R.id.settingTvCoupon -> {
                toPropertyCoupon()
            }
            R.id.settingTvLogout -> {
                logout()
            }
            R.id.informationLlBind -> {
                wxBind()
            }
            R.id.settingTvOpinion -> {
                startActivityToFragment(FeedbackNewFragment::class.java, null)
            }

            R.id.informationLlPassWord -> {
                startActivityToFragment(PasswordFragment::class.java, null)
            }
            R.id.settingTvCancelAccount -> {
                closeUserPop()
            }
            R.id.settingTvUpdateApp -> {
                toUpdate()
            }
        }
    }

    @BehaviorClick(code = "jjy-0153")
    private fun wxBind() {
        // The type is set to 0 before the login starts, so it is already in place when
        // WXEntryActivity receives the WeChat response.
        WXEntryActivity.setType(0)
        WxShareManager.getInstance().WxLogin()
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
    }

    override fun showSuccess(state: Int, msg: String) {
        // The message is shown as a toast for every state, including states with no branch below.
        toast(msg)
        when (state) {
            12 -> {
                // State 12 only changes the label here; the stored openid is not touched, so
                // initView decides the label again from UserManager the next time the view is
                // built.
                requireView().findViewById<SuperTextView>(R.id.informationLlBind).rightTextView.text = "已绑定"
            }
            1 -> {
                // State 1 logs out through the same service call that logout() uses.
                val commonService = RouteNavigation.navigatesService(CommonService::class.java)
                commonService?.logOut()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
