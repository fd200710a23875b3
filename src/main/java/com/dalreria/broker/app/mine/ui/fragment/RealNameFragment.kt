/*
 * Shows the broker's verification form and drives it through RealNameViewModel. initView validates
 * the input on submit and asks for the current status. The observer locks the form when the status
 * read reports verified. showSuccess, reached after a verification request succeeds, marks and
 * saves the local user, posts the two bus events and closes the page. Errors from either request
 * are only toasted.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.mine.mvvm.model.RealNameViewModel
import kotlinx.android.synthetic.main.mine_fragment_real_name.*

/**
 * 实名认证: the broker's name and ID number. Once verified the page shows them and closes with
 * RESULT_OK (the kept user reads as verified); the pages waiting on "attestation" or
 * "refreshMineData" (the Mine tab, 个人信息) reload.
 */
@Route(path = "/mine/real_name_fragment")
class RealNameFragment : BaseFragment<RealNameViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_real_name
    }

    override fun setTitle(): String {
        return "实名认证"
    }

    override fun initView() {
        // Both inputs are trimmed before checking. The checks run in order and stop at the first
        // failure, so an empty name is reported before the ID number is examined.
        tv_real_name_submit.setOnClickListener {
            val name = et_real_name.text.toString().trim()
            val idCode = et_id_code.text.toString().trim()
            when {
                name.isEmpty() -> toast("请输入真实姓名")
                // The match must cover the whole string: exactly 18 characters, with an upper- or
                // lower-case X allowed only last.
                !ID_CODE.matches(idCode) -> toast("请输入正确的身份证号")
                else -> viewModel.updateRealName(name, idCode)
            }
        }
        // The status is read each time the view is set up, whether or not the user submits.
        viewModel.isVerified()
    }

    override fun dataObserver() {
        registerObserver(VerifiedBean::class.java).observe(this) { bean ->
            if (bean.realNameStatus) {
                showVerified(bean.idName, bean.idCode)
            }
        }
    }

    private fun showVerified(name: String?, idCode: String?) {
        et_real_name.setText(name)
        et_id_code.setText(idCode)
        et_real_name.isEnabled = false
        et_id_code.isEnabled = false
        // Hiding the submit button stops an already verified record from being sent again.
        tv_real_name_submit.visibility = View.GONE
        tv_real_name_status.text = "已认证"
    }

    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // The flag is set and saved before the events are posted, so a listener reading
        // UserManager sees the new value.
        UserManager.getInstance().userInfo.isVerified = true
        UserManager.getInstance().savaUser()
        LiveEventBus.get<String>("attestation").post("1")
        LiveEventBus.get<String>("refreshMineData").post("1")
        // The result is set before finishing, so the calling activity receives RESULT_OK.
        thisActivity.setResult(Activity.RESULT_OK)
        finishFramager()
    }

    override fun showError(state: Int, msg: String) {
        // Failures of the status read and of the verification are handled alike, and the form
        // stays usable.
        toast(msg)
    }

    companion object {
        /** 17 digits and a digit or X. */
        private val ID_CODE = Regex("\\d{17}[\\dXx]")
    }
}
