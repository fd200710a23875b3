/*
 * Shows another broker's homepage for the user id read in initData, and offers follow, share and
 * fan-list navigation. initData sends the homepage request, and the PersonalHomeBean observer
 * fills the header, the counts, the tags and the follow button. The tabs are built once, on the
 * first response. That response also stores personalBean, mIsAttention and mName, which the share
 * and follow handlers read later. Follow changes go through the view model, and the button is
 * redrawn only when showSuccess reports state 4 or 5.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.flyco.tablayout.listener.OnTabSelectListener
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.CertificationAdapter
import com.dalreria.broker.app.mine.adapter.MineTagAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalHomeBean
import com.dalreria.broker.app.mine.mvvm.eneitys.TabEntity
import com.dalreria.broker.app.mine.mvvm.model.PeopleViewModel
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.dalreria.broker.app.mine.util.share.SaveShareResultBean
import com.dalreria.broker.app.mine.util.share.ShareFragmentDialog
import com.dalreria.broker.app.mine.util.share.ShareUtil
import com.dalreria.broker.app.mine.widget.popup.CancelAttentionPop
import com.dalreria.broker.app.share.utils.ShareUiListener
import com.dalreria.salesTools.app.adapter.ViewPagerFragmentStateAdapter
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent

import kotlinx.android.synthetic.main.mine_fragment_corporate_homepag.*

import org.wcy.android.utils.ForPxTp

/**
 * desc   : 他人个人中心
 */

@Route(path = "/mine/CorporateHomepageFragment")
class CorporateHomepageFragment : BaseFragment<PeopleViewModel>() {

    /**
     * Built on the first toShare call and reused after that, so the MessageInfoBean captured then
     * is not refreshed by later homepage responses.
     */
    private var shareFragmentDialog: ShareFragmentDialog? = null
    /**
     * Stays null until toShare runs; the SaveShareResultBean observer dereferences it with !!, so
     * a share result is only expected after the dialog has been opened.
     */
    var shareUiListener: ShareUiListener? = null

    /*认证list*/
    val certificationList: MutableList<AdapterCertificationBean> = ArrayList()

    /*标签list*/
    var tagList = arrayListOf<String>()

    /*他人ID*/
    var otherBrokerUserId = ""

    /*tab fragment*/
    val mFragments = mutableListOf<BaseFragment<*>>()

    /**
     * Null until the first homepage response arrives; the share dialog and the share result read
     * it.
     */
    var personalBean: PersonalBean? = null

    /**
     * Set from the response and flipped by showSuccess; toAttention reads it to decide between
     * asking for confirmation and following straight away.
     */
    var mIsAttention = false
    var mName = ""

    /**
     * Registers the app bar fade before the first request, so the header alpha tracks scrolling
     * from the start.
     */
    override fun initData() {
        super.initData()
        otherBrokerUserId = getAString("BROKER_USER_ID")
        setAppBarAnimation()
        //点击重试
        elLoding.setOnClickListener {
            // A retry reissues the same request with the same id and shows the loading state
            // again.
            elLoding.showLoading()
            viewModel.getotherhomepage(otherBrokerUserId)
        }
        elLoding.showLoading()
        viewModel.getotherhomepage(otherBrokerUserId)
        // The unfollowed style shows until the homepage response supplies the real isAttention.
        setAttentionUi(mIsAttention)
        setOnClickListener(R.id.mineBack, R.id.mineIvBack, R.id.corporateIvShare, R.id.mineIvAttention, R.id.mineRlFans, R.id.mineRlvFocus)
    }

    override fun dataObserver() {
        //请求信息
        liveData(PersonalHomeBean::class.java).observe(this) { it ->
            rl.visibility = View.GONE
            // Ends a pull-to-refresh only if one is running, so a normal first load leaves the
            // refresh view untouched.
            if (mineElRefresh.isRefresh) mineElRefresh.onRefreshComplete()
            // mFragments is empty only before the first response, so later responses keep the
            // original tabs even if haveProject or haveActivity changes.
            if (mFragments.isEmpty()) initCtl(it.haveProject, it.haveActivity)
            personalBean = it.otherHomepage
            //设置顶部背景
            personalBean?.let { it1 ->
                ImageLoaderUtil.loadImage(it1.homepageBackground, ivTopBg, R.mipmap.imagetitle_error)
                mIsAttention = it1.isAttention
                mName = it1.name
                setAttentionUi(it1.isAttention)
                //设置头像
                ImageLoaderUtil.loadRoundImage(it1.headUrl, mineIvHead, R.mipmap.header_placeholder)
                //设置基本信息
                mineTvName.text = it1.name
                headerlayout.setTitleText(it1.name)
                mineTvGreat.text = it1.praiseQuantityNum
                mineTvFans.text = it1.fansNum
                mineTvFocus.text = it1.focuseNum
                mineTvIntroduction.text = it1.personalDescritionTa

                //认证信息
                certificationList.clear()
                mineTfl.adapter = CertificationAdapter(thisContext, resources, mineTfl.width, certificationList)
                //标签
                tagList.clear()
                // With null or empty tags the list stays cleared, and the adapter below is still
                // replaced so earlier tags disappear.
                it1.tags?.let { it2 ->
                    if (it2.isNotEmpty()) {
                        tagList.addAll(it2)
                    }
                }
                mineTflLabel.adapter = MineTagAdapter(thisContext, resources, tagList)
            }
        }

        // Hands every save-share result to ShareUtil together with the current personalBean and
        // the listener created in toShare.
        liveData(SaveShareResultBean::class.java).observe(this) {
            ShareUtil.toShare(thisActivity, personalBean, it, shareUiListener!!)
        }

    }

    /*是否有项目活动等权限*/
    private fun initCtl(project: Boolean, activity: Boolean) {
        // Titles and fragments are appended in step, so tab index i always opens fragment i; the
        // works tab is always at index 0.
        val titles: ArrayList<String> = ArrayList()
        mFragments.add(WorkFragment.getFragment(otherBrokerUserId, R.layout.mine_empty_list, false))
        titles.add("作品")
        if (project) {
            titles.add("项目")
            mFragments.add(ProjectFragment.getFragment(otherBrokerUserId, 3))
        }
        if (activity) {
            titles.add("活动")
            mFragments.add(ActivityFragment.getFragment(otherBrokerUserId))
        }
        val params = mineCtl.layoutParams
        // The strip width scales with the tab count, where three tabs fill the screen minus 74dp;
        // e.g. 1080px wide at density 3: (1080 - 222) * 2 / 3 = 572px for two tabs.
        val split = (ForPxTp.getScreenWidth(getThisContext()) - ForPxTp.dip2px(getThisContext(), 74.0f)) * titles.size / 3
        params.width = split
        mineCtl.layoutParams = params
        mineVp.setAdapter(ViewPagerFragmentStateAdapter(this, mFragments))
        // With swiping off, pages change only through the tab listener below.
        mineVp.setUserInputEnabled(false)
        mineCtl.setTabData(TabEntity.getListForStr(titles))
        mineCtl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mineVp.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        // Tab and page are both set to 0 so the strip and the pager start in agreement.
        mineCtl.setCurrentTab(0)
        mineVp.setCurrentItem(0)
    }

    private fun initTab() {
        //认证信息
        mineTfl.adapter = CertificationAdapter(thisContext, resources, mineTfl.width, certificationList)
        //标签
        mineTflLabel.adapter = MineTagAdapter(thisContext, resources, tagList)
    }

    /**
     * AppBarLayout reports 0 when expanded and a negative offset while collapsing. The header
     * fades in proportionally, e.g. height 200 and offset -50 give alpha 0.25. At -200 or beyond
     * it is fully opaque and the status bar switches to dark font.
     */
    private fun setAppBarAnimation() {
        mineAbl.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            var alpha = 1.0f
            if (Math.abs(verticalOffset) >= headerlayout.layoutParams.height) { // 完全折叠
                setStatusBar(true)
            } else { // 未完全折叠
                setStatusBar(false)
                alpha = Math.abs(verticalOffset) / (headerlayout.layoutParams.height * 1.0f)
            }

            headerlayout.alpha = alpha
        })
    }

    /**
     * Unfollowing asks for confirmation in CancelAttentionPop before sending "2", while following
     * sends "1" at once. Neither branch changes mIsAttention here.
     */
    private fun toAttention() {
        if (this.mIsAttention) {
            XPopup.Builder(this.context)
                .dismissOnTouchOutside(true)
                .asCustom(CancelAttentionPop(this.context, mName, object : CancelAttentionPop.CancelAttentionListener {
                    override fun cancelAttention() {
                        viewModel.followbrokeruser(otherBrokerUserId, "2")
                    }
                }))
                .show()
        } else {
            viewModel.followbrokeruser(otherBrokerUserId, "1")
        }


    }

    /**
     * The first call builds the dialog from whatever personalBean holds at that moment, marks the
     * Tencent SDK permission as granted and creates shareUiListener. Later calls only show the
     * existing dialog.
     */
    private fun toShare() {
        if (null == shareFragmentDialog) {
            val dialogResult = MessageInfoBean(
                personalBean?.tencentImAccount,
                personalBean?.name,
                personalBean?.headUrl,
                personalBean?.personalDescrition,
                personalBean?.userTarget,
                personalBean?.brokerUserId,
            )
            shareFragmentDialog = ShareUtil.createDialog(
                this@CorporateHomepageFragment.childFragmentManager,
                this@CorporateHomepageFragment.thisActivity.applicationContext,
                viewModel,
                dialogResult,
            )
            Tencent.setIsPermissionGranted(true)
            shareUiListener = ShareUiListener(
                this@CorporateHomepageFragment.thisActivity,
            )
        }
        shareFragmentDialog!!.show(childFragmentManager, true)

    }

    /**
     * Light status bar text by default; setStatusBar switches it to dark once the header is fully
     * shown.
     */
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    /*-----------------------------------系统自带 回调函数----------------------------------*/

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Passes QQ and QZone share results to the Tencent SDK so shareUiListener receives the
     * outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.REQUEST_QQ_SHARE || requestCode == Constants.REQUEST_QZONE_SHARE || resultCode == Constants.REQUEST_OLD_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, shareUiListener)
        }
    }


    /**
     * The fans and focus rows open the same FriendFragment with index 0 or 1, passing the viewed
     * user's id and name.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mineIvBack, R.id.mineBack -> {
                finishActivity()
            }
            R.id.corporateIvShare -> {
                toShare()
            }
            R.id.mineIvAttention -> {
                toAttention()
            }
            R.id.mineRlFans -> {
                FriendFragment.startActivityToFragment(0, this, otherBrokerUserId, mName)
            }
            R.id.mineRlvFocus -> {
                FriendFragment.startActivityToFragment(1, this, otherBrokerUserId, mName)
            }
        }
    }

    /*设置关注ui*/
    fun setAttentionUi(isAttention: Boolean) {
        // Followed: grey background, grey "已关注" text and a down arrow on the right. Not followed:
        // the other background, white "关注" text and an add icon on the left. The drawable
        // arguments are ordered left, top, right, bottom.
        mineIvAttention.background = ResourcesCompat.getDrawable(resources, if (isAttention) R.drawable.mine_solid50_ececec else R.drawable.bg_ffd200_ffa200, null)
        //内容
        mineTvAttention.text = if (isAttention) "已关注" else "关注"
        mineTvAttention.setTextColor(Color.parseColor(if (isAttention) "#999999" else "#FFFFFF"))
        //右侧 箭头
        mineTvAttention.setCompoundDrawablesWithIntrinsicBounds(if (isAttention) null else ResourcesCompat.getDrawable(resources, R.mipmap.mine_add, null), null, if (isAttention) ResourcesCompat.getDrawable(resources, R.mipmap.mine_arrow_9_down, null) else null, null)

    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_corporate_homepag
    }

    /**
     * Every success message is toasted; only states 5 and 4 also change the follow state, to false
     * and to true.
     */
    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        toast(msg)
        when (state) {
            5 -> {
                mIsAttention = false
                setAttentionUi(mIsAttention)

            }
            4 -> {
                mIsAttention = true
                setAttentionUi(mIsAttention)

            }
        }
    }

    /**
     * Reapplies ImmersionBar on each call, so each offset change in setAppBarAnimation sets the
     * font colour again.
     */
    fun setStatusBar(isBlack: Boolean) {
        ImmersionBar.with(thisActivity)
            .statusBarDarkFont(isBlack)
            .init();
    }

    /**
     * Only state 2 brings back the overlay that the homepage observer hides, and shows the error
     * on elLoding, whose click handler retries the request.
     */
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        if (state == 2) {
            rl.visibility = View.VISIBLE
            elLoding.showError(msg)
        }
    }
}
