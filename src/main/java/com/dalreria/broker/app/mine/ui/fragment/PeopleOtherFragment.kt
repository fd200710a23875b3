/*
 * Shows another broker's personal homepage. It reads a broker user ID from the arguments, asks
 * PeopleViewModel for that user's homepage, and fills the header, counters, badges and tag lists
 * whenever a PersonalHomeBean is posted. A child WorkFragment for the same user sits under the
 * header, and the app bar's collapse offset fades the title bar in and switches the status-bar
 * font colour. Success states 4 and 5 set the local followed flag, refresh the button and reload
 * the homepage. The share dialog is built once, and its SaveShareResultBean result goes to
 * ShareUtil together with the QQ callback listener.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.services.MessageService
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.CertificationAdapter
import com.dalreria.broker.app.mine.adapter.MineTagAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalHomeBean
import com.dalreria.broker.app.mine.mvvm.model.PeopleViewModel
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.dalreria.broker.app.mine.util.PeopleHelper
import com.dalreria.broker.app.mine.util.share.SaveShareResultBean
import com.dalreria.broker.app.mine.util.share.ShareFragmentDialog
import com.dalreria.broker.app.mine.util.share.ShareUtil
import com.dalreria.broker.app.mine.util.share.ShareViewModel
import com.dalreria.broker.app.mine.widget.popup.CancelAttentionPop
import com.dalreria.broker.app.share.utils.ShareUiListener
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import kotlinx.android.synthetic.main.mine_fragment_people_other.*

/**
 * 他人的个人主页
 */
@Route(path = "/mine/PeopleOtherFragment")
class PeopleOtherFragment : BaseFragment<PeopleViewModel>() {
    override fun shouldInject(): Boolean = true

    // Backing list for CertificationAdapter; it is cleared before every rebind in the homepage
    // observer.
    val certificationList: MutableList<AdapterCertificationBean> = ArrayList()
    val tagList: MutableList<String> = ArrayList()
    // Stays empty until initView reads the BROKER_USER_ID argument; every request and the child
    // WorkFragment use this value.
    var brokerUserID: String = ""
    // Local followed flag; toAttention uses it to choose between a confirmed unfollow ("2") and a
    // direct follow ("1").
    var mIsAttention = false
    // Name from the last loaded homepage, shown in the unfollow popup and passed to
    // FriendFragment.
    var mName = ""
    override fun initView() {
        super.initView()
        brokerUserID = getAString("BROKER_USER_ID")
        setOnClickListener(
            R.id.peopleIvBack,
            R.id.peopleBack,
            R.id.mineTvMessage,
            R.id.mineTvForward,
            R.id.mineRlAttention,
            R.id.peopleTvPhone,
            R.id.peopleRlFocus,
            R.id.peopleRlFans
        )
        // The loader is shown before the first request; tapping the loader view or its error view
        // repeats the same request.
        elLoding.showLoading()
        viewModel.getotherhomepage(brokerUserID)
        elLoding.setOnClickListener {
            elLoding.showLoading()
            viewModel.getotherhomepage(brokerUserID)
        }
        // Adds the user's WorkFragment into peopleFl inside a back-stack transaction.
        val transaction = childFragmentManager.beginTransaction()
        workFragment = WorkFragment.getFragment(brokerUserID, R.layout.mine_empty_list)
        transaction.add(R.id.peopleFl, workFragment)
        transaction.addToBackStack(null)
        transaction.commit()
        elLoding.setErrorClickListener {
            elLoding.showLoading()
            viewModel.getotherhomepage(brokerUserID)
        }
        setAppBarAnimation()
    }

    // Assigned in initView before anything reads it.
    lateinit var workFragment: WorkFragment
    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_people_other
    }

    override fun dataObserver() {
        // Relies on toShare having run first, because shareUiListener is only assigned there and
        // is force-unwrapped here.
        registerObserver(SaveShareResultBean::class.java).observe(this) {
            ShareUtil.toShare(
                thisActivity, personalBean,
                it, shareUiListener!!
            )
        }
        registerObserver(PersonalHomeBean::class.java).observe(this) {
            // Hides rl, which showError makes visible on a failed load, so a successful retry
            // clears the error view.
            rl.visibility = View.GONE
            // A null otherHomepage leaves every view unchanged but clears personalBean, so
            // message, phone and share then have no data.
            personalBean = it.otherHomepage
            personalBean?.let { data ->
                val headUrl = data.headUrl
                ImageLoaderUtil.loadCircleImage(headUrl, peopleIvHead)
                peopleTvName.text = data.name
                peopleTvShop.text = data.shopName
                peopleTvPhone.text = data.userTel
                peopleTvGreat.text = data.praiseQuantityNum
                peopleTvFans.text = data.fansNum
                peopleTvFocus.text = data.focuseNum
                peopleTvCommunity.text = data.getMainPlotS()
                peopleTvIntroduction.text = data.getPersonalDescritionTa()
                headerlayout.setTitleText(data.name)
                // Shop name and target badge are hidden when their text is null or empty.
                peopleTvShop.visibility = if (TextUtils.isEmpty(data.shopName)) View.GONE else View.VISIBLE
                peopleIvTarget.visibility = if (TextUtils.isEmpty(data.userTarget)) View.GONE else View.VISIBLE
                // Needs the fragment to be attached, since context is force-unwrapped; a null
                // drawable keeps the current image.
                var targetDrawable = data.getTargetDrawable(context!!.resources)
                if (targetDrawable != null) {
                    peopleIvTarget.setImageDrawable(targetDrawable)
                }
                // Server data overrides the local followed flag and name after each load,
                // including the reload that follows a follow or unfollow.
                mIsAttention = data.isAttention
                mName = data.name
                setAttention(data.isAttention)
                // The address shows only when shopbrokerFlag is true and the address is non-empty;
                // for example, a true flag with an empty address stays GONE.
                peopleTvAddress.visibility =
                    if (data.shopbrokerFlag && !TextUtils.isEmpty(data.brokerAuthAddress)) View.VISIBLE else View.GONE
                peopleTvAddress.text = data.brokerAuthAddress
                val userTarget = data.userTarget
                PeopleHelper.setHeadCertification(userTarget, peopleIvHead, peopleIvTarget)
                certificationList.clear()
                // A new adapter is built on each load using the current measured width of
                // peopleTfl.
                peopleTfl.adapter = CertificationAdapter(
                    thisContext, resources, peopleTfl.width,
                    certificationList
                )


                peopleTfl.adapter.notifyDataChanged()
                tagList.clear()
                // Null or empty tags leave tagList empty, so the tag flow renders nothing.
                data.tags?.run {
                    if (isNotEmpty()) {
                        tagList.addAll(this)
                    }
                }
                peopleTflTag.adapter = MineTagAdapter(thisContext, resources, tagList)
                peopleTflTag.adapter.notifyDataChanged()
            }

        }
    }

    private fun initTab() {
        peopleTfl.adapter = CertificationAdapter(thisContext, resources, peopleTfl.width, certificationList)
        peopleTflTag.adapter = MineTagAdapter(thisContext, resources, tagList)
    }

    private var personalBean: PersonalBean? = null

    // Starts with light status-bar text and a fully transparent title bar until the app bar is
    // scrolled.
    private fun setAppBarAnimation() {
        setStatusBar(false)
        headerlayout.alpha = 0f
        mineAbl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val abs = Math.abs(verticalOffset)
            // 滑动距离达到标题栏高度时标题栏完全显示，否则按滑动比例渐显
            var f: Float
            // For example, with a title height of 100, an offset of -40 gives alpha 0.4 and light
            // text; an offset of -120 gives alpha 1 and dark text.
            if (abs >= headerlayout.layoutParams.height) {
                setStatusBar(true)
                f = 1f;
            } else {
                setStatusBar(false)
                f = Math.abs(verticalOffset) / (headerlayout.layoutParams.height * 1f)
            }
            headerlayout.alpha = f
        })


    }

    // true requests dark status-bar text, false light text.
    fun setStatusBar(isBlack: Boolean) {
        ImmersionBar.with(thisActivity)
            .statusBarDarkFont(isBlack)
            .init()
    }

    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        when (state) {
            // Follow succeeded: the button updates at once, and the reload then brings fresh
            // counts.
            4 -> {
                mIsAttention = true
                setAttention(mIsAttention)
                viewModel.getotherhomepage(brokerUserID)
            }
            // Unfollow succeeded: same flow with the flag cleared.
            5 -> {
                mIsAttention = false
                setAttention(mIsAttention)
                viewModel.getotherhomepage(brokerUserID)
            }

            else -> {
                // Any other success state is only shown as a toast.
                toast(msg)
            }
        }
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        when (state) {
            // Only a failed homepage load (state 2) switches to the error view; other error states
            // add nothing here.
            2 -> {
                this.rl.visibility = View.VISIBLE
                elLoding.showError(msg)
            }
        }
    }

    /**
     * 设置关注UI状态
     */
    private fun setAttention(isAttention: Boolean) {
        // The button is selected when the user is not followed; the start "add" icon shows only
        // when not followed, and the end down-arrow only when followed.
        mineRlAttention.isSelected = !isAttention
        mineTvAttention.text = if (isAttention) "已关注" else "关注"
        mineTvAttention.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isAttention) null else ResourcesCompat.getDrawable(resources, R.mipmap.mine_add, null),
            null,
            if (isAttention) ResourcesCompat.getDrawable(resources, R.mipmap.mine_arrow_white_down, null) else null,
            null
        )
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.peopleIvBack, R.id.peopleBack -> {
                finishActivity()
            }
            R.id.mineTvMessage -> {
                // Does nothing until a homepage has loaded, or when the message service lookup
                // returns null.
                personalBean?.let {
                    RouteNavigation.navigatesService(MessageService::class.java)?.enterChat(
                        it.tencentImAccount,
                        it.name
                    )
                }


            }

            R.id.mineTvForward -> {
                toShare()
            }
            R.id.mineRlAttention -> {
                toAttention()
            }
            R.id.peopleTvPhone -> {
                personalBean?.let {
                    AppUtils.callPhone(context, it.userTel)
                }

            }

            R.id.peopleRlFocus -> {
                // Type 1 opens the followed list and 0 the fans list, both for this broker.
                FriendFragment.startActivityToFragment(1, this, brokerUserID, mName);

            }

            R.id.peopleRlFans -> {
                FriendFragment.startActivityToFragment(0, this, brokerUserID, mName);
            }
        }


    }

    /**
     * 去关注
     */
    private fun toAttention() {
        // Unfollowing asks for confirmation in a popup; following is sent straight away.
        if (mIsAttention) {
            XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .asCustom(CancelAttentionPop(context, mName, object : CancelAttentionPop.CancelAttentionListener {
                    override fun cancelAttention() {
                        viewModel.followbrokeruser(brokerUserID, "2")
                    }
                }))
                .show()
        } else {
            viewModel.followbrokeruser(brokerUserID, "1")
        }
    }

    private var shareFragmentDialog: ShareFragmentDialog? = null
    var shareUiListener: ShareUiListener? = null

    /**
     * 去转发
     */
    private fun toShare() {
        // The dialog and its MessageInfoBean are built only once, from personalBean as it is at
        // the first tap, so later reloads do not change the shared card; if nothing has loaded
        // yet, its fields are null.
        if (shareFragmentDialog == null) {
            val messageInfoBean = MessageInfoBean(
                personalBean?.tencentImAccount, personalBean?.name,
                personalBean?.headUrl, personalBean?.personalDescrition,
                personalBean?.userTarget, personalBean?.brokerUserId
            )
            // The cast requires the injected PeopleViewModel to be a ShareViewModel.
            shareFragmentDialog = ShareUtil.createDialog(
                childFragmentManager, thisActivity.applicationContext,
                viewModel as ShareViewModel<*>, messageInfoBean
            )
            Tencent.setIsPermissionGranted(true)
            // This listener receives both the QQ results in onActivityResult and the share results
            // in the observer.
            shareUiListener = ShareUiListener(thisActivity)
        }
        shareFragmentDialog!!.show(childFragmentManager, true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only QQ and Qzone share codes are passed to the Tencent SDK, together with the listener
        // created in toShare.
        if ((requestCode == Constants.REQUEST_QQ_SHARE
                        || requestCode == Constants.REQUEST_QZONE_SHARE
                        || resultCode == Constants.REQUEST_OLD_SHARE)
        ) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareUiListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun startActivity(fragment: org.wcy.android.ui.BaseFragment, userId: String?, userTarget: String?) {
            // A userTarget of "3" opens CorporateHomepageFragment instead; both routes pass the ID
            // under the BROKER_USER_ID key that initView reads.
            if (TextUtils.equals(userTarget, "3")) {
                val bundle = Bundle()
                bundle.putString("BROKER_USER_ID", userId)
                fragment.startActivityToFragment(CorporateHomepageFragment::class.java, bundle)
            } else {
                val bundle = Bundle()
                bundle.putString("BROKER_USER_ID", userId)
                fragment.startActivityToFragment(PeopleOtherFragment::class.java, bundle)
            }
        }
    }
}
