/*
 * Shows a user's personal home page. Setup shows a loading state and asks PeopleViewModel to load
 * the profile. The PersonalBean observer then fills the header, counts, address and tag list. A
 * "refreshMine" event or a tap on the error view repeats that load. personalBean, set by the
 * observer, is read later by the share and phone actions. The first share tap builds a dialog, and
 * each SaveShareResultBean from the view model is passed to ShareUtil with the listener that
 * onActivityResult also hands to the Tencent SDK.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Route
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.MessageInfoBean
import com.dalreria.broker.app.base.utils.AppUtils
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.CertificationAdapter
import com.dalreria.broker.app.mine.adapter.MineTagAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.broker.app.mine.mvvm.model.PeopleViewModel
import com.dalreria.broker.app.mine.util.PeopleHelper
import com.dalreria.broker.app.mine.util.share.SaveShareResultBean
import com.dalreria.broker.app.mine.util.share.ShareFragmentDialog
import com.dalreria.broker.app.mine.util.share.ShareUtil
import com.dalreria.broker.app.mine.util.share.ShareViewModel
import com.dalreria.broker.app.share.utils.ShareUiListener
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import com.prinolor.app.lib.imageloader.ImageLoaderManager

import kotlinx.android.synthetic.main.mine_fragment_people.*

@Route(path = "/mine/PeopleFragment")
class PeopleFragment:BaseFragment<PeopleViewModel>() {


    // Passed to CertificationAdapter in initTab and afterwards changed in place, each change
    // followed by notifyDataChanged on the adapter.
    val certificationList:MutableList<AdapterCertificationBean> = mutableListOf()
    val tagList:MutableList<String> = mutableListOf()
    // Stays null until the first PersonalBean arrives; until then the phone tap does nothing and a
    // share dialog would be built from null fields.
    var personalBean:PersonalBean? = null

    // Built once on the first share tap and reused after that, so its message info is a snapshot
    // of personalBean at that moment; later reloads do not update it.
    private var shareFragmentDialog: ShareFragmentDialog? = null
    // Set only in toShare, so the SaveShareResultBean observer needs toShare to have run before a
    // result arrives, or the !! there throws.
    var shareUiListener: ShareUiListener? = null

    override fun isStatusBarDarkFont(): Boolean {
        return false
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_people
    }

    private fun initTab(){
        // Adapters are set once here, so later updates must mutate certificationList and tagList
        // rather than replace them.
        peopleTfl.adapter = CertificationAdapter(thisContext,resources,peopleTfl.width,certificationList)
        peopleTflTag.adapter = MineTagAdapter(thisContext,resources,tagList)
    }

    private fun toShare() {
        if (shareFragmentDialog == null) {
            val messageInfoBean: MessageInfoBean = MessageInfoBean(
                    personalBean?.tencentImAccount,
                    personalBean?.name,
                    personalBean?.headUrl,
                    personalBean?.personalDescrition,
                    personalBean?.userTarget,
                    personalBean?.brokerUserId
            )

            shareFragmentDialog = ShareUtil.createDialog(childFragmentManager,
                    getThisActivity().applicationContext,
                    viewModel as ShareViewModel<*>, messageInfoBean)
            Tencent.setIsPermissionGranted(true)
            shareUiListener = ShareUiListener(getThisActivity())
        }
        shareFragmentDialog!!.show(childFragmentManager, true)
    }

    override fun initView() {
        super.initView()
        arguments?.let {
            it.getString("BROKER_USER_ID")
        }
        initTab()
        setOnClickListener(R.id.peopleBack,R.id.peopleIvBack,R.id.peopleTvEdit,R.id.peopleRlFans,R.id.peopleRlFocus,R.id.peopleTvPhone,R.id.peopleIvShare)
        elLoding.setErrorClickListener {
            elLoding.showLoading()
            viewModel.personalhomepage()
        }

        // Same showLoading then personalhomepage pair as the error retry and the refresh event, so
        // every load path resets the loading view first.
        elLoding.showLoading()
        viewModel.personalhomepage()
    }

    override fun dataObserver() {
        //刷新
        LiveEventBus.get<Any>("refreshMine").observe(this){
            elLoding.showLoading()
            viewModel.personalhomepage()
        }
        getLiveData(PersonalBean::class.java).observe(this){
            elLoding.showView()
            // rl is hidden on each successful load; showError with state 1 makes it visible again.
            rl.visibility = View.GONE
            this.personalBean = it

            ImageLoaderManager.loadCircleImage(it.headUrl, peopleIvHead)
            PeopleHelper.setHeadCertification(it.userTarget,peopleIvHead,peopleIvTarget)
            peopleTvName.text = it.name
            // TextUtils.isEmpty is true for both null and "", so either value hides the shop line.
            peopleTvShop.visibility = if (TextUtils.isEmpty(it.shopName)) View.GONE else View.VISIBLE
            peopleTvShop.text = it.shopName
            peopleTvPhone.text = it.userTel
            peopleTvGreat.text = it.praiseQuantityNum
            peopleTvFans.text = it.fansNum
            peopleTvFocus.text = it.focuseNum
            peopleTvCommunity.text = it.getMainPlotS()
            peopleTvIntroduction.text = it.getPersonalDescritionTa()
            peopleTvAddress.text = it.brokerAuthAddress
            peopleTvAddress.visibility = if (!TextUtils.isEmpty(it.brokerAuthAddress)) View.VISIBLE else View.GONE

            certificationList.clear()
            peopleTfl.adapter.notifyDataChanged()
            tagList.clear()
            // A null tags list gives null from the safe call, and null == false is false, so
            // nothing is added; an empty list gives true, which also skips.
            if (it.tags?.isNullOrEmpty() == false){
                tagList.addAll(it.tags!!)
            }
            peopleTflTag.adapter.notifyDataChanged()
        }
        getLiveData(SaveShareResultBean::class.java).observe(this){
            ShareUtil.toShare(
                getThisActivity(),
                personalBean,
                it,
                shareUiListener!!
            )
        }
    }

    override fun showError(state: Int, msg: String) {
        super.showError(state, msg)
        // Only state 1 shows rl and the error view; other states only reach the base class.
        if (state == 1){
            rl.visibility = View.VISIBLE
            elLoding.showError(msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //腾讯分享的回调在这里交给SDK处理
        if (requestCode == Constants.REQUEST_QQ_SHARE ||
                requestCode == Constants.REQUEST_QZONE_SHARE ||
                resultCode == Constants.REQUEST_OLD_SHARE) {
            // Only the Tencent share request codes, or the old share result code, go to the SDK;
            // all other results only reach super.
            Tencent.onActivityResultData(requestCode, resultCode, data, shareUiListener)
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.peopleIvBack,R.id.peopleBack->finishFramager()
            R.id.peopleTvEdit->startActivityToFragment(EditPeopleFragment::class.java,null)
            // The two rows open the same FriendFragment, told apart only by the index: 0 for fans,
            // 1 for focus.
            R.id.peopleRlFans-> FriendFragment.startActivityToFragment(0,this)
            R.id.peopleRlFocus-> FriendFragment.startActivityToFragment(1,this)
            // The let skips the call entirely when no profile has loaded yet.
            R.id.peopleTvPhone->personalBean?.let { AppUtils.callPhone(context, it.userTel) }
            R.id.peopleIvShare -> toShare()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
