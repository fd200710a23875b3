/*
 * Shows the signed-in broker's profile page. It displays the avatar, name, role certifications and
 * membership level with level-specific artwork, plus buttons that open other screens, web pages or
 * mini programs. Requests go out through MineViewModel from onResume and from the
 * "refreshMineData" bus event, and each typed LiveData observer set up in dataObserver writes its
 * own part of the views. The PolyCoinInfo result is kept in layoutLevel.tag and read back by
 * several click handlers, so those buttons do nothing until that response has arrived. The title
 * layout's tag holds an extra height that setData adds or removes as the role list fills or
 * shrinks.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.route.RouteNavigation
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.CertificationAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.dalreria.broker.app.mine.mvvm.eneitys.HomeMineBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MineSaveBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MsgCountBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PolyCoinInfo
import com.dalreria.broker.app.mine.mvvm.model.MineViewModel
import com.dalreria.broker.app.mine.ui.fragment.getcustomer.HotGetCustomerFragment
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.dalreria.broker.app.mine.util.UserUtil
import com.dalreria.broker.app.share.utils.ShareWxQQUtil
import com.dalreria.comm.library.utils.WebViewLoad
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.aop.SingleClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import kotlinx.android.synthetic.main.mine_fragment.*

@Route(path = "/mine/MineFragment")
class MineFragment : BaseFragment<MineViewModel>() {
    // Copy of the verification flag from the latest homepage result, written in setData.
    private var isVerified = false
    // Shared by reference with CertificationAdapter; setData clears and refills this same list, so
    // the adapter sees new roles after notifyDataChanged without being recreated.
    val certificationList: MutableList<AdapterCertificationBean> = ArrayList()
    override fun getTitleId(): Any? {
        return R.id.title_layout
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment
    }

    override fun initView() {
        super.initView()
        // The adapter gets the width mineTfl has at this moment, together with the live
        // certificationList.
        mineTfl.adapter = CertificationAdapter(thisContext, resources, mineTfl.width, certificationList)
        // Shows the cached avatar straight away; setData replaces it once the homepage response
        // arrives.
        ImageLoaderManager.loadCircleImage(UserManager.getInstance().userInfo.headUrl, mineIvHead)
        setOnClickListener(R.id.mineTvPersonal, R.id.mineIvSetting, R.id.mineRlTeam, R.id.mineRlMoney,
                R.id.mineRlCard, R.id.mineRlFriends, R.id.mineRlArticle, R.id.mineRlBuilding,R.id.tvBaoliBi,
                R.id.mineRlOrder, R.id.mineRlCommission,R.id.btOrder,R.id.btnShopping,R.id.btnMarketing
                ,R.id.btnHouse,R.id.btnInvite,R.id.tvScoreDetail,R.id.tvScore,R.id.btnConversion)
        // Any post reloads the homepage; the payload "1" also re-runs the basic-info check that
        // sets the personal-info button label. The observer is bound to this fragment's lifecycle.
        LiveEventBus.get("refreshMineData", String::class.java).observe(this@MineFragment, Observer { s: String? ->
            getData()
            if (s == "1") {
                viewModel.existsBasicInfo()
            }
        })
    }

    override fun dataObserver() {
        // Each homepage result starts a message-count fetch, caches the bean in MineSaveBean and
        // then fills the views.
        liveData(HomeMineBean::class.java).observe(this, Observer { bean: HomeMineBean ->
            val clientId = UserManager.getInstance().userInfo.clientId
            viewModel.fetchCountData(clientId)
            MineSaveBean.setInstance(bean)
            setData(bean)
        })
        // A value above 0 counts as having basic info; the flag goes to UserManager and the button
        // label switches. onClick compares against the same "个人信息" text, so both strings must stay
        // identical.
        liveData(Int::class.java).observe(this, Observer { integer: Int ->
            UserManager.getInstance().setUserInfo(integer > 0)
            mineTvPersonal.text = if (integer > 0) "个人信息" else "完善注册信息"
            mineTvPersonal.visibility = View.VISIBLE
        })
        // Only singlePageCount decides the unread flag posted on "unread_new_mine"; 0 posts false.
        liveData(MsgCountBean::class.java).observe(this, Observer { bean: MsgCountBean ->
            LiveEventBus.get<Boolean>("unread_new_mine").post(bean.singlePageCount > 0)
        })
        // The whole info object is stored on layoutLevel's tag so onClick can read its path
        // entries later.
        liveData(PolyCoinInfo::class.java).observe(this, Observer { info: PolyCoinInfo ->
            layoutLevel.tag = info
            setLevel(info.polyCoinInfo.memberLevel, info.polyCoinInfo.levelName)
            tvScore.text = "成长值:" + info.polyCoinInfo.rate
            tvIntegral.text = info.polyCoinInfo.memberCoin.toString()
        })
    }

    private fun getData() {
        viewModel.getuserhomepageinfo()
    }

    private fun setData(bean: HomeMineBean) {
        // Saved on the shared user object and persisted through savaUser, so the flag outlives
        // this screen.
        isVerified = bean.isVerified
        UserManager.getInstance().userInfo.isVerified = bean.isVerified
        UserManager.getInstance().savaUser()
        val headUrl = bean.headUrl
        ImageLoaderUtil.loadCircleImage(headUrl, mineIvHead)
        // The name may be null and the red-dot visibilities are still applied, but without
        // personalHomepage the method returns before touching roles or header height.
        mineTvName.text = bean.personalHomepage?.name
        mineViewCommission.visibility = if (bean.myCommission.showRedFinalCommission) View.VISIBLE else View.GONE
        mineViewMoney.visibility = if (bean.myCommission.petCashReadStatus) View.VISIBLE else View.GONE
        if (bean.personalHomepage == null) {
            return
        }
        certificationList.clear()
        certificationList.addAll(UserUtil.getCertificationList(bean.roleList))
        mineTfl.adapter.notifyDataChanged()
        // The title layout's tag holds the extra height currently added for a full role list
        val layoutParams = title_layout.layoutParams
        // The tag must hold a value whose string form parses as an Int; a null tag becomes "null"
        // and toInt throws.
        val parseInt = title_layout.tag.toString().toInt()
        // Example: roles grow to 5 while the tag is 0, so the height becomes current + 100 and the
        // tag 100; a later result with 3 roles and tag 100 subtracts 100 and resets the tag to 0.
        // A second 5-role result adds nothing because the tag is already non-zero.
        if (bean.roleList.size == 5 && parseInt == 0) {
            layoutParams.height = title_layout.height + 100
            title_layout.tag = 100
        } else if (bean.roleList.size < 5 && parseInt > 0) {
            layoutParams.height = title_layout.height - 100
            title_layout.tag = 0
        }
    }

    // Maps a member level to one theme: levels 2 to 5 get their own assets, and every other value,
    // including 1, 0 or negatives, falls to the level-one set. Only level 5 has its own
    // conversion-button icon and text colour; the rest use mine_one_ic and white.
    private fun setLevel(level: Int, levelName: String) {
        val aColor = getAColor(R.color.white)
        val mine_one_ic = R.mipmap.mine_one_ic
        when(level){
            2->{
                setTextColor(
                    levelName,getAColor(R.color.mine_color_two),aColor,
                    mine_one_ic,R.mipmap.mine_two_logo,R.mipmap.mine_two_level, R.mipmap.mine_two_bg,
                    R.mipmap.mine_two_convert,R.mipmap.mine_two_title_bg,R.mipmap.mine_two_about,
                    R.mipmap.mine_two_arrows,R.mipmap.mine_two_detail_arrows,
                    R.color.mine_color_detail_two,R.color.mine_color_title_two
                )
            }
            3->{
                setTextColor(
                    levelName,getAColor(R.color.mine_color_three),aColor,
                    mine_one_ic,R.mipmap.mine_three_logo,R.mipmap.mine_three_level, R.mipmap.mine_three_bg,
                    R.mipmap.mine_three_convert,R.mipmap.mine_three_title_bg,R.mipmap.mine_three_about,
                    R.mipmap.mine_three_arrows,R.mipmap.mine_three_detail_arrows,
                    R.color.mine_color_detail_three,R.color.mine_color_title_three
                )
            }
            4->{
                setTextColor(
                    levelName,getAColor(R.color.mine_color_four),aColor,
                    mine_one_ic,R.mipmap.mine_four_logo,R.mipmap.mine_four_level, R.mipmap.mine_four_bg,
                    R.mipmap.mine_four_convert,R.mipmap.mine_four_title_bg,R.mipmap.mine_four_about,
                    R.mipmap.mine_four_arrows,R.mipmap.mine_four_detail_arrows,
                    R.color.mine_color_detail_four,R.color.mine_color_title_four
                )
            }
            5->{
                setTextColor(
                    levelName,getAColor(R.color.mine_color_five),getAColor(R.color.mine_color_mine_color_five),
                    R.mipmap.mine_five_ic,R.mipmap.mine_five_logo,R.mipmap.mine_five_level, R.mipmap.mine_five_bg,
                    R.mipmap.mine_five_convert,R.mipmap.mine_five_title_bg,R.mipmap.mine_five_about,
                    R.mipmap.mine_five_arrows,R.mipmap.mine_five_detail_arrows,
                    R.color.mine_color_detail_five,R.color.mine_color_title_five
                )
            }
            else->{
                setTextColor(
                    levelName,getAColor(R.color.mine_color_one),aColor,
                    mine_one_ic,R.mipmap.mine_one_logo,R.mipmap.mine_one_level, R.mipmap.mine_one_bg,
                    R.mipmap.mine_one_convert,R.mipmap.mine_one_title_bg,R.mipmap.mine_one_about,
                    R.mipmap.mine_one_arrows,R.mipmap.mine_one_detail_arrows,
                    R.color.mine_color_detail_one,R.color.mine_color_title_one
                )
            }
        }

    }
    // Applies one theme. textcolor and textConversionColor arrive as resolved colours, while
    // detailColor and titleColor are colour resource ids resolved here through getAColor; the rest
    // are drawable ids. Swapping the two kinds gives wrong colours with no error.
    private fun setTextColor(
        title:String,textcolor:Int,textConversionColor:Int,leftDrawableConversion:Int,
        logo:Int,level:Int,bg:Int,convert:Int,titleBg:Int,about:Int,arrows:Int,detailArrows:Int,
        detailColor:Int,titleColor:Int
    ){
        tvLevelName.text = "${title}会员"
        // Copies the already formatted "<name>会员" text so both labels match.
        tvLevelHeadName.text = tvLevelName.text
        imageLevelHead.setImageResource(logo)
        mine_level.setImageResource(level)
        layoutLevel.setBackgroundResource(bg)
        tvLevelHeadName.setBackgroundResource(titleBg)
        btnConversion.setBackgroundResource(convert)
        // Argument order is left, top, right, bottom: the conversion icon sits on the left, and
        // the three labels below get their icon on the right.
        btnConversion.setCompoundDrawablesWithIntrinsicBounds(leftDrawableConversion,0,0,0)
        tvBaoliBi.setCompoundDrawablesWithIntrinsicBounds(0,0,about,0)
        tvScore.setCompoundDrawablesWithIntrinsicBounds(0,0,arrows,0)
        tvScoreDetail.setCompoundDrawablesWithIntrinsicBounds(0,0,detailArrows,0)
        tvScoreDetail.setTextColor(getAColor(detailColor))
        tvLevelHeadName.setTextColor(getAColor(titleColor))
        btnConversion.setTextColor(textConversionColor)
        tvBaoliBi.setTextColor(textcolor)
        tvIntegral.setTextColor(textcolor)
        tvScore.setTextColor(textcolor)
    }


    @SingleClick
    override fun onClick(v: View?) {
        // The tag-based branches do nothing until a PolyCoinInfo has been stored, and they cast
        // the tag to that type.
        when (v?.id) {
            R.id.btnInvite->{
                // Passes the runtime class of the object returned by the route lookup.
                startActivityToFragment(RouteNavigation.navigates("/home/ShareInvitationFriendFragment").javaClass, null)
            }
            R.id.btnHouse->{
                layoutLevel.tag?.let { upMiniprogram((it as PolyCoinInfo).polyCoinOtherInfo.yunZhiYePathInfo) }
            }
            R.id.btOrder->{
                layoutLevel.tag?.let { upMiniprogram((it as PolyCoinInfo).polyCoinOtherInfo.signPathInfo) }
            }
            R.id.btnShopping->{
                layoutLevel.tag?.let { upMiniprogram((it as PolyCoinInfo).polyCoinOtherInfo.mallPathInfo) }
            }
            R.id.btnMarketing->{
                LiveEventBus.get<Int>("MAIN_FRAGMENT").post(0)
            }
            R.id.tvScore->{
                layoutLevel.tag?.let { WebViewLoad.load((it as PolyCoinInfo).polyCoinOtherInfo.polyRateDetailH5.path) }
            }
            R.id.tvScoreDetail->{
                layoutLevel.tag?.let { WebViewLoad.load((it as PolyCoinInfo).polyCoinOtherInfo.polyCoinDetailH5.path) }
            }
            R.id.btnConversion->{
                layoutLevel.tag?.let { upMiniprogram((it as PolyCoinInfo).polyCoinOtherInfo.exchangePathInfo) }
            }
            // Chooses the target by the current label set in the Int observer, not by a stored
            // flag.
            R.id.mineTvPersonal -> if (mineTvPersonal.text == "个人信息") startActivityToFragment(PersonalInformationFragment::class.java, null) else startActivityToFragment(PerfectInfoFragment::class.java, null)
            R.id.mineIvSetting -> toSettingFragment()
            R.id.mineRlTeam ->
                startActivityToFragment(MyTeamFragment::class.java, null)
            R.id.mineRlMoney -> startActivityToFragment(SmallChangeFragment::class.java, null)
            // The four card rows open the same screen and differ only in the integer passed, 0 to
            // 3.
            R.id.mineRlCard -> HotGetCustomerFragment.startActivityToFragment(0, this)
            R.id.mineRlFriends -> HotGetCustomerFragment.startActivityToFragment(1, this)
            R.id.mineRlArticle -> HotGetCustomerFragment.startActivityToFragment(2, this)
            R.id.mineRlBuilding -> HotGetCustomerFragment.startActivityToFragment(3, this)
            R.id.mineRlOrder -> toDealOrderFragment()
            R.id.mineRlCommission -> toCommissionFragment()
            R.id.tvBaoliBi -> {
                layoutLevel.tag?.let { WebViewLoad.load((it as PolyCoinInfo).polyCoinOtherInfo.snapshot.polyCoinSnapshot) }
            }
            else -> {
            }
        }
    }

    // Settings, deal-order and commission navigation sit in their own methods so each can carry a
    // @BehaviorClick code.
    @BehaviorClick(code = "jjy-0141")
    private fun toSettingFragment() {
        startActivityToFragment(SettingFragment::class.java, null)
    }

    @BehaviorClick(code = "jjy-0159")
    private fun toDealOrderFragment() {
        startActivityToFragment(DealOrderFragment::class.java, null)
    }

    @BehaviorClick(code = "jjy-0166")
    fun toCommissionFragment() {
        startActivityToFragment(CommissionFragment::class.java, null)
    }

    // Runs on every return to the page: loadData first, the basic-info check only while the label
    // button is still hidden, then the homepage and poly-coin requests.
    override fun onResume() {
        super.onResume()
        loadData()
        if (mineTvPersonal.visibility == View.GONE) {
            viewModel.existsBasicInfo()
        }
        getData()
        viewModel.polycoininfo()
    }

    // For error state 2 the message count is still fetched; on success that fetch is started by
    // the homepage observer instead.
    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        if (state == 2) {
            val clientId = UserManager.getInstance().userInfo.clientId
            viewModel.fetchCountData(clientId)
        }
    }

    // Returning false asks for light status-bar icons over this page's header.
    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    // Passes only the path entry's oId and path to ShareWxQQUtil.upMiniprogram.
    fun upMiniprogram(pathInfo: PolyCoinInfo.PathInfo) {
        ShareWxQQUtil.upMiniprogram(pathInfo.oId,pathInfo.path)
    }
}
