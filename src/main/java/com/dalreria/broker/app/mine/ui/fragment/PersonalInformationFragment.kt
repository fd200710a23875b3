/*
 * Displays the user's profile and lets some fields be changed. Data is fetched on start and again
 * whenever "refreshMineData" is posted, and each HomeMineBean response goes through setData, which
 * fills the rows and reveals the optional ones. The head image changes through a picker result or
 * through an upload result posted on the UploadResultBean bus, and both paths end in upHeadurl.
 * The cooperating unit is picked in SourceSelectFragment and saved with savePartnerInfo;
 * showSuccess and showError then adjust that row by state code.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.huaweicloud.obs.UploadResultBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.CertificationAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.dalreria.broker.app.mine.mvvm.eneitys.CompanyBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.mine.mvvm.model.PersonalInfoViewModel
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.dalreria.broker.app.mine.util.SpannableStringUtil
import com.dalreria.broker.app.mine.util.UserUtil
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil
import kotlinx.android.synthetic.main.mine_fragment_personal_information.*

class PersonalInformationFragment : BaseFragment<PersonalInfoViewModel>() {

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_personal_information
    }

    override fun setTitle(): String? {
        return "个人信息"
    }

    override fun initView() {
        super.initView()
        informationLlSource.isEnabled = false
        setOnClickListener(
            R.id.informationTvVerified,
            R.id.informationLlHead,
            R.id.informationLlNickname,
            R.id.informationLlSource,
            R.id.tvCooperateUnit
        )
        // PerfectInfoFragment posts this key after a successful save, so this screen reloads while
        // it stays open.
        LiveEventBus.get<String>("refreshMineData").observe(this) {
            viewModel.getuserhomepageinfo()
        }
        viewModel.getuserhomepageinfo()
    }

    override fun dataObserver() {
        getLiveData(HomeMineBean::class.java).observe(this) { bean ->
            setData(bean)
        }
        LiveEventBus.get<UploadResultBean>(UploadResultBean.KEY_UPLOAD, UploadResultBean::class.java).observe(this) { bean ->
            if (bean.isSuccess) {
                // Only the first entry of a successful upload's list is used as the new head URL.
                viewModel.upHeadurl(bean.list[0] as String)
            } else {
                toast("上传图片失败，请稍后再试")
            }
        }
    }


    // Holds the last bean given to setData. It is null until the first response, and until then
    // the nickname click passes nulls to NickNameFragment.
    var mHomeMineBean: HomeMineBean? = null

    private fun setData(bean: HomeMineBean) {
        mHomeMineBean = bean
        //身份认证
        val roleList: List<Int> = bean.roleList
        val list: List<AdapterCertificationBean> = UserUtil.getCertificationList(roleList)
        // The adapter is rebuilt on every response, from the list UserUtil derives from the role
        // ids and the current width of mineTfl.
        mineTfl.adapter = CertificationAdapter(getThisContext(), resources, mineTfl.width, list)
        //头像
        ImageLoaderUtil.loadCircleImage(bean.headUrl, personalInformationIvHead)
        informationLlName.rightTextView.text = bean.realName
        //昵称
        informationLlNickname.rightTextView.text = if (bean.showNickname == 1) {
            bean.userNickname
        } else {
            "未配置"
        }
        informationLlNickname.rightTextView.setTextColor(
            Color.parseColor(
                if (bean.showNickname == 1) {
                    "#323232"
                } else {
                    "#999999"
                }
            )
        )
        //手机号
        informationLlPhone.rightTextView.text = SpannableStringUtil.formatPhoneNo(bean.userTel)
        //实名认证
        informationTvVerified.text =
            when (bean.isVerified) {
                true -> {
                    "已认证"
                }
                false -> {
                    "去认证"
                }
                else -> {
                    "去认证"
                }
            }
        //注册来源
        informationLlSource.text = bean.registerOriginName

        // Each optional row below is shown only when its value is non-empty and is never hidden
        // again here. A later response with an empty value therefore leaves the earlier text and
        // visibility in place.
        if (!TextUtils.isEmpty(bean.channelBrokerCompanyName)) {
            tvChannelBrokerCompanyName.rightTextView.text = bean.channelBrokerCompanyName
            tvChannelBrokerCompanyName.visibility = View.VISIBLE
        }

        // A non-empty partnerName locks the row and clears its drawables, so clicks no longer open
        // the selector.
        if (!TextUtils.isEmpty(bean.partnerName)) {
            tvCooperateUnit.isEnabled = false
            tvCooperateUnit.text = bean.partnerName
            tvCooperateUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
            )
        }

        if (!TextUtils.isEmpty(bean.proprietorBuildingProjectName)) {
            tvProprietorBuildingProjectName.leftTextView.text = bean.proprietorBuildingProjectName
            tvProprietorBuildingProjectName.visibility = View.VISIBLE
            tvTitleBuildingProject.visibility = View.VISIBLE
        }

        if (!TextUtils.isEmpty(bean.empDeptName)) {
            tvEmpDeptName.rightTextView.text = bean.empDeptName
            tvEmpDeptName.visibility = View.VISIBLE
        }
    }


    override fun showSuccess(state: Int, msg: String) {
        // State 3 locks the cooperating unit row without a message, the same way setData does for
        // a bound partner. Other states only show the message.
        if (state == 3) {
            tvCooperateUnit.isEnabled = false
            tvCooperateUnit.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0, 0, 0, 0
            )
        } else {
            toast(msg)
        }
    }

    override fun showError(state: Int, msg: String) {
        if (state == 1) {
            // Setting the text back to "未选择" lets the picker open again, because onClick opens it
            // only while the row shows exactly that text.
            tvCooperateUnit.text = "未选择"
        } else {
            toast(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // Only the first selected item's uploadPath is sent to upHeadurl.
            188 -> {
                val localMedias = PictureSelector.obtainMultipleResult(data)
                val upload = localMedias[0].uploadPath()
                viewModel.upHeadurl(upload)
            }
            // The chosen unit is shown and kept in the tag before savePartnerInfo is called.
            1 -> {
                data!!.let {
                    (it.getSerializableExtra("model") as CompanyBean?)?.let { bean ->
                        tvCooperateUnit.text = bean.mName
                        tvCooperateUnit.tag = bean.mid
                        viewModel.savePartnerInfo(bean.mid, bean.mName)
                    }
                }
            }
        }
    }


    override fun onClick(v: View?) {
        // Matches by view id; a null view does nothing.
        when (v?.id) {
            R.id.informationLlHead -> {
                PictuseSelectorUtil.showSingle(getThisFragment())
            }
            R.id.informationTvVerified -> {
                startActivityToFragment(RealNameFragment::class.java, null)
            }
            R.id.informationLlNickname -> {
                NickNameFragment.startActivityToFragment(
                    this,
                    mHomeMineBean?.showNickname?.toString(),
                    mHomeMineBean?.userNickname
                )
            }
            R.id.informationLlSource -> {
                //注册来源
                startActivityToFragment(RegisterSourceFragment::class.java, null)
            }
            R.id.tvCooperateUnit -> {
                //合作单位
                if (tvCooperateUnit.text.toString() == "未选择") {
                    startActivityToFragmentForResult(SourceSelectFragment::class.java, Bundle().apply {
                        putString("title", "合作单位")
                    }, 1)
                }
            }
        }
    }

}
