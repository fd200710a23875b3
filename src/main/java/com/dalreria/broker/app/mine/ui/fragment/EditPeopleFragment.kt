/*
 * Shows an editable profile screen: it loads the user's details through the view model, fills the
 * form, lets the user change name, introduction, avatar and two tag lists, then sends everything
 * back for saving. Data flows from getData to the view model, then through the PersonalBean
 * observer into the views and into the tag lists. Those same lists back the flow-layout adapters
 * and are read again by savepersonalhomepage, so tag edits reach the save call without a separate
 * copy step. initView must install the adapters before any data arrives, and a save result with
 * state 1 broadcasts a refresh and closes the screen.
 */
package com.dalreria.broker.app.mine.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.utils.AndroidBugWorkaround
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.CertificationAdapter
import com.dalreria.broker.app.mine.adapter.DeleteTagAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean
import com.dalreria.broker.app.mine.mvvm.eneitys.PersonalBean
import com.dalreria.broker.app.mine.mvvm.model.EditPeopleViewModel
import com.dalreria.broker.app.mine.util.ImageLoaderUtil
import com.dalreria.broker.app.mine.util.PeopleHelper
import com.dalreria.broker.app.widget.utils.PictuseSelectorUtil
import com.prinolor.android.lib.flowlayout.TagFlowLayout
import com.prinolor.app.lib.imageloader.ImageLoaderManager

/**
 * 编辑信息
 */
class EditPeopleFragment : BaseFragment<EditPeopleViewModel>() {

    /**
     * Last profile received from the observer, or null before the first load; savepersonalhomepage
     * takes the existing avatar URL from it.
     */
    private var personalBean: PersonalBean? = null
    /**
     * Backs the peopleTfl certification adapter; in this class it is only cleared.
     */
    private val certificationList = mutableListOf<AdapterCertificationBean>()
    /**
     * Personal tags, shared by reference with the peopleTflTag adapter, so changing the list plus
     * notifyDataChanged is how the tags on screen are updated.
     */
    private val tagList = arrayListOf<String>()
    /**
     * Community tags, shared with the peopleTflTagCommunity adapter in the same way as tagList.
     */
    private val tagListCommunity = arrayListOf<String>()

    /**
     * Upload path of a newly picked avatar; it stays empty until the picker returns, and it is
     * sent next to the old URL when saving.
     */
    private var headUrlFilePath = ""

    override fun initView() {
        super.initView()
        AndroidBugWorkaround.assistActivity(thisActivity)
        // Every id registered here is routed to onClick; a view left out of this list gets no
        // click handling.
        setOnClickListener(
            R.id.peopleIvSave,
            R.id.peopleTvAddTagS,//确定添加标签
            R.id.peopleTvAddTagCommunityS,//确定添加标签
            R.id.peopleIvTagClear,//清空编辑标签
            R.id.peopleIvTagCommunityClear,//清空编辑标签小区
            R.id.peopleTvToCertification,///去认证
            R.id.peopleTvShopAddress,///去认证
            R.id.mineIvHead
        )
        // Runs before getData because the observer calls notifyDataChanged on the adapters that
        // initTab installs.
        initTab()
        initTextChange()
        getData()
    }


    override fun dataObserver() {
        // For each PersonalBean delivered, every field is rewritten and the tag lists are
        // reloaded, so unsaved edits on screen are replaced.
        liveData(PersonalBean::class.java).observe(this) {
            personalBean = it
            ImageLoaderManager.loadCircleImage(it.headUrl, requireView().findViewById(R.id.mineIvHead))//头像
            requireView().findViewById<EditText>(R.id.peopleTvName).setText(it.name)//名字

            PeopleHelper.setHeadCertification(
                it.userTarget,
                requireView().findViewById(R.id.mineIvHead),
                requireView().findViewById(R.id.peopleIvTarget)
            )//头像角标


            requireView().findViewById<TextView>(R.id.peopleTvShop).text = it.shopName//门店
            // Certified users (shopbrokerFlag true) see an empty label, while everyone else sees
            // the certification prompt, which is also clickable through onClick.
            requireView().findViewById<TextView>(R.id.peopleTvToCertification).text =
                if (it.shopbrokerFlag) "" else "去认证"
            requireView().findViewById<TextView>(R.id.peopleTvShopAddress).text =
                if (it.shopbrokerFlag) "" else "去认证"//门店去认证
            requireView().findViewById<TextView>(R.id.peopleTvAddress)
                .setTextColor(Color.parseColor(if (it.shopbrokerFlag) "#222222" else "#999999"))
            requireView().findViewById<TextView>(R.id.peopleTvAddress).text =
                if (it.shopbrokerFlag) it.brokerAuthAddress else "未认证经纪人"//认证门店地点

            requireView().findViewById<TextView>(R.id.peopleTvPhone).text = it.userTel//电话
            requireView().findViewById<TextView>(R.id.peopleTvGreat).text =
                it.praiseQuantityNum//获赞
            requireView().findViewById<TextView>(R.id.peopleTvFans).text = it.fansNum//粉丝
            requireView().findViewById<TextView>(R.id.peopleTvFocus).text = it.focuseNum//关注
            requireView().findViewById<EditText>(R.id.peopleEtIntroduction)
                .setText(it.personalDescrition)//个人介绍

            // Clearing the certification list and redrawing peopleTfl empties that layout before
            // anything else is shown.
            certificationList.clear()
            tagList.clear()
            requireView().findViewById<TagFlowLayout>(R.id.peopleTfl).adapter.notifyDataChanged()

            // The personal tags are cleared on every load and refilled only when the bean has
            // tags, so a null or empty list leaves no tags on screen.
            if (!it.tags.isNullOrEmpty()) {
                tagList.addAll(it.tags!!)
            }
            requireView().findViewById<TagFlowLayout>(R.id.peopleTflTag).adapter.notifyDataChanged()//个人标签

            val mainPlot = it.mainPlot
            // The community tags are replaced only when mainPlot has entries; an empty mainPlot
            // leaves the previous community tags and does not redraw them.
            if (mainPlot.isNotEmpty()) {
                tagListCommunity.clear()
                tagListCommunity.addAll(mainPlot)
                requireView().findViewById<TagFlowLayout>(R.id.peopleTflTagCommunity).adapter.notifyDataChanged()
            }

            // A row is hidden only when the user is certified and the value is empty. For example,
            // flag true with shopName "" gives GONE, while flag false always gives VISIBLE.
            requireView().findViewById<LinearLayout>(R.id.peopleLlShop).visibility =
                if (it.shopbrokerFlag && it.shopName.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The address text, the address prompt and the divider all use the same
            // brokerAuthAddress test, so they appear and disappear together.
            requireView().findViewById<TextView>(R.id.peopleTvAddress).visibility =

                if (it.shopbrokerFlag && it.brokerAuthAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<TextView>(R.id.peopleTvShopAddress).visibility =
                if (it.shopbrokerFlag && it.brokerAuthAddress.isNullOrEmpty()) View.GONE else View.VISIBLE
            requireView().findViewById<View>(R.id.peopleViewAddress).visibility =
                if (it.shopbrokerFlag && it.brokerAuthAddress.isNullOrEmpty()) View.GONE else View.VISIBLE


        }
    }


    private fun initTab() {
        requireView().findViewById<TagFlowLayout>(R.id.peopleTflTag)
            .adapter = DeleteTagAdapter(thisContext, resources, tagList)//个人标签
        // Tapping a tag removes it from the backing list by value and redraws; returning true
        // marks the click as handled.
        requireView().findViewById<TagFlowLayout>(R.id.peopleTflTag)
            .setOnTagClickListener { _, position, parent ->
                tagList.remove(tagList[position])
                requireView().findViewById<TagFlowLayout>(R.id.peopleTflTag).adapter.notifyDataChanged()

                true
            }

        requireView().findViewById<TagFlowLayout>(R.id.peopleTflTagCommunity)
            .adapter = DeleteTagAdapter(thisContext, resources, tagListCommunity)//小区标签
        requireView().findViewById<TagFlowLayout>(R.id.peopleTflTagCommunity)
            .setOnTagClickListener { _, position, parent ->
                tagListCommunity.remove(tagListCommunity[position])
                requireView().findViewById<TagFlowLayout>(R.id.peopleTflTagCommunity).adapter.notifyDataChanged()

                true
            }


        // The adapter receives peopleTfl's width as it is at this moment, together with the shared
        // certification list.
        requireView().findViewById<TagFlowLayout>(R.id.peopleTfl)
            .adapter =
            CertificationAdapter(
                thisContext,
                resources,
                requireView().findViewById<TagFlowLayout>(R.id.peopleTfl).width,
                certificationList
            )//头像认证
    }

    /**
     * Only asks the view model to load the profile; the result reaches the screen through the
     * PersonalBean observer.
     */
    fun getData() {
        viewModel.personalhomepage()//获取详情
    }

    /**
     * These getters return the live lists rather than copies, so callers that change them also
     * change what is displayed and saved.
     */
    fun getCertificationList(): MutableList<AdapterCertificationBean> {
        return certificationList
    }

    fun getTagList(): ArrayList<String> {
        return tagList
    }

    fun getTagListCommunity(): ArrayList<String> {
        return tagListCommunity
    }


    /**
     * Installs three watchers: a character counter for the introduction, and enable/clear controls
     * for the tag and community inputs.
     */
    fun initTextChange() {
        requireView().findViewById<EditText>(R.id.peopleEtIntroduction)
            .addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {

                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {

                    }

                    override fun afterTextChanged(s: Editable?) {
                        Log.d("initTextChange", "111111111111")
                        val searchContent =
                            requireView().findViewById<EditText>(R.id.peopleEtIntroduction)
                                .text?.toString()
                        // The counter uses the untrimmed length, so "hi " shows "3/100"; empty or
                        // null text shows "0/100".
                        if (!searchContent.isNullOrEmpty()) {
                            requireView().findViewById<TextView>(R.id.peopleTvInputNumber)
                                .text = "${searchContent.length}/${100}"
                        } else {
                            requireView().findViewById<TextView>(R.id.peopleTvInputNumber).text =
                                "0/${100}"
                        }
                    }
                }
            )


        requireView().findViewById<EditText>(R.id.peopleEtTag).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Text is trimmed first, so input of only spaces keeps the add button unselected
                // and the clear icon hidden.
                override fun afterTextChanged(s: Editable?) {
                    val searchContent =
                        requireView().findViewById<EditText>(R.id.peopleEtTag).text?.toString()
                            ?.trim()
                    if (!searchContent.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.peopleTvAddTagS).isSelected =
                            true
                        requireView().findViewById<ImageView>(R.id.peopleIvTagClear).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.peopleTvAddTagS).isSelected =
                            false

                        requireView().findViewById<ImageView>(R.id.peopleIvTagClear).visibility =
                            View.GONE
                    }
                }
            }
        )

        requireView().findViewById<EditText>(R.id.peopleEtCommunity).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {

                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {

                }

                // Works like the personal-tag watcher, but drives the community add button and its
                // clear icon.
                override fun afterTextChanged(s: Editable?) {
                    val searchContent =
                            requireView().findViewById<EditText>(R.id.peopleEtCommunity).text?.toString()
                                    ?.trim()
                    if (!searchContent.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.peopleTvAddTagCommunityS).isSelected =
                                true
                        requireView().findViewById<ImageView>(R.id.peopleIvTagCommunityClear).visibility =
                                View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.peopleTvAddTagCommunityS).isSelected =
                                false

                        requireView().findViewById<ImageView>(R.id.peopleIvTagCommunityClear).visibility =
                                View.GONE
                    }
                }
            }
        )


    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_people_edit
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result with request code 188 is handled; anything else is passed to
        // super and ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {//从头像进入
            val listPath = PictureSelector.obtainMultipleResult(data)
            // The first picked item's upload path becomes the new avatar file, and a local preview
            // replaces the loaded image.
            headUrlFilePath = listPath[0].uploadPath()
            ImageLoaderUtil.loadLocationRoundImage(
                headUrlFilePath,
                requireView().findViewById(R.id.mineIvHead)
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.mineIvHead -> {//替换头像
                // Opens the single-image picker from this fragment, so the result comes back
                // through onActivityResult.
                PictuseSelectorUtil.showSingle(thisFragment)
            }
            // Both prompts open the same certification screen.
            R.id.peopleTvShopAddress, R.id.peopleTvToCertification -> {
                startActivityToFragment(CertificationFragment::class.java, null)//去认证
            }

            R.id.peopleIvSave -> {//保存
                savepersonalhomepage()
            }
            // Adds the trimmed input, so " sale " becomes "sale"; blank input is ignored. Clearing
            // the field afterwards makes the watcher unselect the button and hide the clear icon.
            R.id.peopleTvAddTagS -> {//添加标签
                val searchContent =
                    requireView().findViewById<EditText>(R.id.peopleEtTag).text?.toString()
                        ?.trim()
                if (!searchContent.isNullOrEmpty()) {
                    tagList.add(searchContent)
                    requireView().findViewById<TagFlowLayout>(R.id.peopleTflTag).adapter.notifyDataChanged()//个人标签
                    requireView().findViewById<EditText>(R.id.peopleEtTag).setText("")
                }

            }
            // Same flow as the personal tag, but it fills tagListCommunity from peopleEtCommunity.
            R.id.peopleTvAddTagCommunityS -> {//添加小区名标签
                val searchContent =
                    requireView().findViewById<EditText>(R.id.peopleEtCommunity).text?.toString()
                        ?.trim()
                if (!searchContent.isNullOrEmpty()) {
                    tagListCommunity.add(searchContent)
                    requireView().findViewById<TagFlowLayout>(R.id.peopleTflTagCommunity).adapter.notifyDataChanged()//小区标签


                    requireView().findViewById<EditText>(R.id.peopleEtCommunity).setText("")
                }

            }
            // Setting empty text also fires the watcher, which hides this clear icon again.
            R.id.peopleIvTagClear -> {//清空编辑标签
                requireView().findViewById<EditText>(R.id.peopleEtTag).setText("")
            }

            R.id.peopleIvTagCommunityClear -> {//清空编辑标签
                requireView().findViewById<EditText>(R.id.peopleEtCommunity).setText("")
            }

        }
    }

    /**
     * Collects the form and sends it to the view model. The name is sent untrimmed but the
     * introduction is trimmed. headStr falls back to "" if no profile has loaded, and the tag
     * lists are sent as array snapshots taken at call time.
     */
    fun savepersonalhomepage() {
        val nickName =
            requireView().findViewById<EditText>(R.id.peopleTvName).text?.toString() ?: ""//昵称
        val headStr = personalBean?.headUrl ?: ""//头像
        val desc = requireView().findViewById<EditText>(R.id.peopleEtIntroduction).text?.toString()
            ?.trim() ?: ""
        viewModel.savepersonalhomepage(
            nickName,
            tagList.toTypedArray(),
            headStr,
            headUrlFilePath,
            desc,
            tagListCommunity.toTypedArray(),
        )
    }

    /**
     * Lets outside code read or replace the picked-avatar path that the next save will send.
     */
    fun getHeadUrlFilePath(): String {
        return headUrlFilePath
    }

    fun setHeadUrlFilePath(headUrlFilePath: String) {
        this.headUrlFilePath = headUrlFilePath
    }

    fun getPersonalBean(): PersonalBean? {
        return personalBean
    }

    /**
     * Replacing the bean changes the avatar URL that the next save sends, but it does not refresh
     * any view.
     */
    fun setPersonalBean(personalBean: PersonalBean?) {
        this.personalBean = personalBean
    }

    /**
     * Only state 1 triggers the refresh event, posted with an empty-string payload, and closes the
     * activity; other states only reach super.
     */
    override fun showSuccess(state: Int, msg: String) {
        super.showSuccess(state, msg)
        if (state == 1) {
            //头像和认证刷新
            LiveEventBus.get<Any>("refreshMine").post("")
            finishActivity()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isStatusBarDarkFont(): Boolean {//false  状态栏为白色  反之为黑色
        return false
    }

}
