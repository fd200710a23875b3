/*
 * Shows a form for completing registration details: the phone and name come from the cached
 * MineSaveBean when it already holds a phone number, and otherwise from a HomeMineBean request
 * whose result is cached and then shown. Register source and cooperating unit are picked in
 * SourceSelectFragment, which returns a CompanyBean, and each field keeps the picked id in its tag
 * and the name in its text. Saving checks the name, then the register source, and sends both id
 * and name pairs to saveRegInfo. On success it posts "refreshMineData" and closes.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.CompanyBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.model.PerfectInfoModel
import com.dalreria.broker.app.mine.util.SpannableStringUtil
import kotlinx.android.synthetic.main.mine_fragment_perfect_info.*

@Route(path = "/mine/PerfectInfoFragment")
class PerfectInfoFragment : BaseFragment<PerfectInfoModel>() {

    override fun setTitle(): String? {
        return "完善注册信息"
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_perfect_info
    }

    override fun initView() {
        super.initView()
        // Marks these labels as required by putting an asterisk in front of them.
        beginRed(tvPhone.leftTextView, tvName, tvTitleRegisterSource)
        // Empty-string tags are needed because a null tag's toString() gives "null", which would
        // pass the empty check in onClick and be sent to saveRegInfo.
        tvCooperateUnit.tag = ""
        tvRegisterSource.tag = ""

        setOnClickListener(
            R.id.tvCooperateUnit,
            R.id.tvRegisterSource,
            R.id.btnSave
        )

        if (!TextUtils.isEmpty(MineSaveBean.getInstance().userTel)) {
            tvPhone.rightTextView.text = SpannableStringUtil.formatPhoneNo(MineSaveBean.mMineInfo.userTel)
            editName.setText(MineSaveBean.getInstance().realName)
            setRegisterSource()
        } else {
            viewModel.getuserhomepageinfo()
        }
    }

    override fun dataObserver() {
        // The response is stored in MineSaveBean before the form is filled, so the next time this
        // screen opens it can take the cached path in initView.
        getLiveData(HomeMineBean::class.java).observe(this) { bean ->
            MineSaveBean.setInstance(bean)
            tvPhone.rightTextView.text = SpannableStringUtil.formatPhoneNo(MineSaveBean.mMineInfo.userTel)
            editName.setText(MineSaveBean.getInstance().realName)
            setRegisterSource()
        }
    }

    private fun setRegisterSource() {
        // A positive registerOriginId means the source is already set, so the field is locked and
        // shows the stored name. It takes the id as its tag: id 7 gives tag 7, whose toString "7"
        // passes the save check. Clearing the compound drawables removes any icons around the
        // text.
        if (MineSaveBean.getInstance().mMineBean.registerOriginId > 0) {
            tvRegisterSource.isEnabled = false
            tvRegisterSource.text = MineSaveBean.getInstance().mMineBean.registerOriginName
            tvRegisterSource.tag = MineSaveBean.getInstance().mMineBean.registerOriginId
            tvRegisterSource.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }


    override fun showSuccess(state: Int, msg: String) {
        toast(msg)
        // PersonalInformationFragment listens on this key and requests its data again.
        LiveEventBus.get<String>("refreshMineData").post("1")
        finishFramager()
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
    }

    fun beginRed(vararg textViews: TextView) {
        for (tv in textViews) {
            // Example: "姓名" becomes "* 姓名", and the range 0 to 1 covers only the asterisk, which
            // is the part coloured red.
            tv.text = SpannableStringUtil.changeTxtColor("* " + tv.text, 0, 1, Color.RED)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1, 2 -> {

                // Request codes 1 and 2 are the ones onClick uses for cooperating unit and
                // register source. If the "model" extra is missing, the field stays as it was.
                data!!.let {
                    (it.getSerializableExtra("model") as CompanyBean?)?.let { bean ->
                        when (requestCode) {
                            //合作单位
                            1 -> {
                                tvCooperateUnit.text = bean.mName
                                tvCooperateUnit.tag = bean.mid
                            }
                            //注册来源
                            2 -> {
                                tvRegisterSource.text = bean.mName
                                tvRegisterSource.tag = bean.mid
                            }
                        }
                    }
                }

            }
        }
    }

    override fun onClick(v: View?) {
        when (v) {
            tvCooperateUnit -> {
                startActivityToFragmentForResult(SourceSelectFragment::class.java, Bundle().apply {
                    putString("title", "合作单位")
                }, 1)
            }
            tvRegisterSource -> {
                startActivityToFragmentForResult(SourceSelectFragment::class.java, Bundle().apply {
                    putString("title", "注册来源")
                }, 2)
            }
            btnSave -> {
                when {
                    // The checks run in order and stop at the first failure. The cooperating unit
                    // is optional, so its "" tag and its current text are sent as they stand.
                    editName.getText().isEmpty() -> {
                        toast(editName.hint)
                        editName.requestFocus()
                    }
                    TextUtils.isEmpty(tvRegisterSource.tag.toString()) -> {
                        toast("请选择注册来源")
                    }
                    else -> {
                        viewModel.saveRegInfo(
                            editName.getText().toString(),
                            tvRegisterSource.tag.toString(), tvRegisterSource.text.toString(),
                            tvCooperateUnit.tag.toString(), tvCooperateUnit.text.toString()
                        )
                    }
                }
            }
        }
    }
}
