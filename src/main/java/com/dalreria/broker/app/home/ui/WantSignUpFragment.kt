/*
 * Runs the sign-up page for one activity. initView reads "activityId" from the arguments and asks
 * the view model for the applicant's info, and the WantSignUpBean observer fills the shared fields
 * and the title, time and banner. The apply button opens a bottom popup of buildings, whose
 * onApply callback submits the registration. The result then shows a success popup, or a fail
 * popup when showError gets state 200. Sharing sets shareType, fetches share info and hands it to
 * ArticleShareUtil.shareWx, and a later "WXSHARE" event makes the next onResume offer to keep
 * sharing or to close.
 */
package com.dalreria.broker.app.home.ui

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.bumptech.glide.request.RequestOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.BuildingBean
import com.dalreria.broker.app.home.mvvm.eneitys.RegistrationResultBean
import com.dalreria.broker.app.home.mvvm.eneitys.WantSignUpBean
import com.dalreria.broker.app.home.mvvm.model.WantSignUpViewModel
import com.dalreria.broker.app.home.widget.BottomWantSignUpPopup
import com.dalreria.broker.app.home.widget.SignUpFailPop
import com.dalreria.broker.app.home.widget.SignUpSuccessfullyPop
import com.dalreria.broker.app.share.utils.ArticleShareUtil
import com.dalreria.broker.app.widget.ActDetailsPopup
import com.dalreria.broker.app.widget.ProgressDialogView
import com.dalreria.broker.app.widget.SureCancelDialog
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager

/**
 * Describe:我要报名
 */
class WantSignUpFragment :
    BaseFragment<WantSignUpViewModel>(),
    BottomWantSignUpPopup.ApplyListener,
    SignUpSuccessfullyPop.ShareListener, SignUpFailPop.SignUpFailListener {
    private var activityId: String? = null
    private var phone: String? = null
    private var name: String = ""
    /**
     * Set from the loaded prompt; while true, the apply button only shows a toast and never opens
     * the popup.
     */
    private var isFinish = false
    /**
     * Building choices handed to the popup; each WantSignUpBean delivery with buildings appends to
     * it, and onAgain clears the isChoose flags on its items.
     */
    private var list: MutableList<BuildingBean> = ArrayList()
    private var mActivityRule: String? = null
    /**
     * Built once with the name, phone and list held at that moment, then reused; onAgain sets it
     * to null so the next show builds a fresh one.
     */
    var bottomWantSignUpPopup: BottomWantSignUpPopup? = null
    override fun dataObserver() {
        super.dataObserver()
        registerObserver(WantSignUpBean::class.java).observe(
            this
        ) { it: WantSignUpBean ->
            // prompt 为 1 表示活动已结束
            isFinish = it.prompt == "1"
            phone = it.registerTel
            // userName and buildingList only replace stored values when non-empty, so name keeps
            // its "" default if no user name arrives.
            if (!it.buildingList.isNullOrEmpty()) {
                list.addAll(it.buildingList)
            }
            if (!it.userName.isNullOrEmpty()) {
                name = it.userName
            }
            mActivityRule = it.activityRule

            requireView().findViewById<TextView>(R.id.tvTitle).text = it.activityName
            requireView().findViewById<TextView>(R.id.tvTime).text = "活动时间：" + it.activityTime
            ImageLoaderManager.loadImage(it.shareBanner, requireView().findViewById<ImageView>(R.id.iv), RequestOptions())
        }
        registerObserver(RegistrationResultBean::class.java).observe(
            this
        ) { it: RegistrationResultBean ->
            showSuccessDialog(it)
        }
        registerObserver(ActDetailBean.ShareInfoEntityBean::class.java).observe(this, Observer {
            // Passes the shareType field set by the chooser in onShare, then hides the progress
            // dialog that fetchShareinfo showed.
            ArticleShareUtil.shareWx(getThisActivity(), 1, shareType, requireView().findViewById<FrameLayout>(R.id.fl), it, "", true)
            pdg?.hide()
        })
        LiveEventBus.get("WXSHARE", String::class.java).observe(this, Observer {
            // Only records the event; onResume reads and resets this flag when the user comes back
            // to the page.
            isShareGuide = true
        })
    }

    override fun initView() {
        super.initView()
        activityId = arguments?.getString("activityId")
        getData()
        // Taps do nothing until a non-empty rule has arrived with the loaded data.
        requireView().findViewById<ImageView>(R.id.ivRule).setOnClickListener {
            if (!mActivityRule.isNullOrEmpty()) {
                val bundle = Bundle()
                bundle.putString("richTextContent", mActivityRule)
                startActivityToFragment(RichTextFragment::class.java, bundle)
            }
        }
        requireView().findViewById<TextView>(R.id.tvApply).setOnClickListener {
            if (isFinish) {
                toast("该活动已结束")
            } else {
                showBottomWantSignUpPopup()
            }
        }
        initPdg()
    }

    private fun getData() {
        viewModel.getmysignupactivityapplyinfo(activityId)
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_want_sign_up
    }

    override fun setTitle(): String? {
        return "我要报名"
    }

    private fun showBottomWantSignUpPopup() {
        // Returns without feedback while phone or buildings are missing, for example before the
        // data arrives.
        if (phone.isNullOrEmpty() || list.isEmpty()) {
            return
        }
        if (bottomWantSignUpPopup == null) {
            bottomWantSignUpPopup = BottomWantSignUpPopup(context, name, phone!!, list, this)
        }
        bottomWantSignUpPopup!!.show(parentFragmentManager, "")
    }

    private fun showFailDialog(msg: String) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .asCustom(SignUpFailPop(getThisContext(), msg, this))
            .show()
    }

    private fun showSuccessDialog(it: RegistrationResultBean) {
        XPopup.Builder(context)
            .dismissOnTouchOutside(true)
            .asCustom(SignUpSuccessfullyPop(getThisContext(), it.dealRewardAmount,it.dealTime, this))
            .show()
    }

    //region 分享
    var pdg: ProgressDialogView? = null
    var shareType = 0
    var isShareGuide: Boolean = false
    /**
     * Called from initView, so pdg exists before any share request; it is shown in fetchShareinfo
     * and hidden on the share-info result or on a state 2 error.
     */
    private fun initPdg() {
        pdg = ProgressDialogView(getThisContext())
        pdg?.setCanselable(true)
        pdg?.setMsg("正在生成中......")
    }

    fun fetchShareinfo(type: Int) {
        pdg?.show()
        // Sends the shareType field, so callers must set it before calling; the activityId!!
        // assertion throws if the fragment was opened without that argument.
        viewModel.getshareinfo(
            activityId!!,
            "",
            shareType,
            ""
        )
    }

    //endregion

    override fun showError(state: Int, msg: String) {
        // State 200 opens the fail popup, which can restart sign-up via onAgain. State 2 also
        // hides the progress dialog shown for a share request.
        when (state) {
            200 -> showFailDialog(msg)
            2 -> {
                pdg?.hide()
                toast(msg)
            }
            else -> toast(msg)
        }
    }

    override fun onApply(name: String, bean: BuildingBean) {
        // Combines the name typed in the popup with the phone from the loaded data and the chosen
        // building's id and name.
        viewModel.myapplysignupactivity(
            activityId,
            name,
            phone,
            bean.buildingId,
            bean.buildingName
        )
    }

    override fun onAgain() {
        // Dropping the cached popup and clearing every selection makes the retry open a new popup
        // with nothing chosen.
        bottomWantSignUpPopup = null
        for (buildingBean in list) {
            if (buildingBean.isChoose) {
                buildingBean.isChoose = false
            }
        }
        showBottomWantSignUpPopup()
    }

    override fun onResume() {
        super.onResume()

        if (isShareGuide) {
            // Reset before the dialog so it appears once per share event. Cancel posts
            // "finishFragment" and closes the page, and confirm reopens the share chooser.
            isShareGuide = false
            SureCancelDialog.getBase(
                R.mipmap.pop_success,
                "分享成功",
                "",
                "做任务赚更多",
                "继续分享", 1
            )
                .setOnCancelListener {
                    LiveEventBus.get<String>("finishFragment").post("")
                    finishFramager()
                }
                .setOnConfirmListener {
                    onShare()
                }
                .show()
        }
    }

    @BehaviorClick(code = "jjy-0274")
    override fun onShare() {
        // The three buttons set shareType to 0, 1 and 3. For example, the middle button sets 1 and
        // calls fetchShareinfo(2), and the request carries 1.
        ActDetailsPopup(getThisContext(), 3,
            object : ActDetailsPopup.ActDetailsOnclikDialog {
                override fun onClikLeftBtn() {
                    shareType = 0
                    fetchShareinfo(1)
                }

                override fun onClikMinBtn() {
                    shareType = 1
                    fetchShareinfo(2)
                }

                override fun onClikRightBtn() {
                    shareType = 3
                    fetchShareinfo(3)
                }
            }).showP()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
