/*
 * Shows a broker's business card and shares it through ArticleShareUtil.shareWx, either as the
 * card alone or together with an article. Loading is a chain: initLoad asks for user info, the
 * user-info observer asks for added buildings, the building observer asks for the card's share
 * info, and the share-info observer ends the loading state. The share buttons read the article ids
 * and shareBean that the last step stores. A "WXSHARE" event sets isShareGuide, and onResume then
 * offers a dialog that repeats the group share.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.adapter.BusinessCardBuidingAdapter
import com.dalreria.broker.app.mine.mvvm.eneitys.BrokerUserInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.BusinessCardBuildingBean
import com.dalreria.broker.app.mine.mvvm.model.GetCustomViewModel
import com.dalreria.broker.app.share.utils.ArticleShareUtil
import com.dalreria.broker.app.widget.CopyCaptionPopup
import com.dalreria.broker.app.widget.SureCancelDialog
import com.dalreria.broker.app.widget.utils.SaveLocalPictureUtil
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import kotlinx.android.synthetic.main.mine_fragment_card_send_share.*
import org.wcy.android.utils.RxDataTool

class CardSendShareFragment : BaseFragment<GetCustomViewModel>() {
    /**
     * Set to true by the onResume dialog's confirm button, so that the next shearGroup shares the
     * card directly instead of opening an article; shearGroup resets it to false.
     */
    var isKeepSharing: Boolean = false
    var mAdapter: BusinessCardBuidingAdapter? = null
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    var data: MutableList<BusinessCardBuildingBean.BrokerBusinessCardBuildingBean> = mutableListOf()
    /**
     * Article ids taken from the share info; the popup's nextTo steps through them using
     * postionInt.
     */
    var articleShare: ArrayList<String> = arrayListOf()
    var popup: CopyCaptionPopup? = null
    /**
     * Index into articleShare; it wraps to 0, so with three ids it goes 1, 2, then 0.
     */
    var postionInt: Int = 0
    override fun initViews() {
        super.initViews()
        ivShearCircleOfFriends.visibility = View.VISIBLE
        ivShearGroup.visibility = View.VISIBLE
        // A retry restarts the whole loading chain from user info.
        emptylayout.setErrorClickListener {
            initLoad()
        }
        initLoad()
        initAdapter()
        initListener()
    }

    override fun dataObserver() {
        registerObserver(BrokerUserInfoBean::class.java).observe(this, {
            ImageLoaderManager.loadImage(it.brokerUserInfo.personalImage, R.mipmap.mine_default_header_img, R.mipmap.mine_default_header_img, ivHeader)
            tvUName.text = it.brokerUserInfo.name
            tvPhone.text = it.brokerUserInfo.phone
            // The WeChat field is written only when the account is not empty; otherwise the
            // layout's own text stays.
            if (!RxDataTool.isNullString(it.brokerUserInfo.wechatAccount))
                tvWechatAccount.text = (it.brokerUserInfo.wechatAccount)
            // The building list is requested only after the user info arrives.
            mViewModel.listAddedBuildings(1)
        })
        registerObserver(BusinessCardBuildingBean::class.java).observe(this, {
            data.clear()
            // Keeps at most the first two buildings: five buildings give items 0 and 1, while two
            // or fewer are all kept.
            if (it.brokerBusinessCardBuildings.size > 2) {
                data.add(it.brokerBusinessCardBuildings[0])
                data.add(it.brokerBusinessCardBuildings[1])
            } else {
                data.addAll(it.brokerBusinessCardBuildings)
            }
            mAdapter?.apply {
                adaperNotifyDataSetChanged()
            }
            // Requests the share info, the last step of the chain.
            mViewModel.electronicbusinesscard()
        })
        registerObserver(ActDetailBean.ShareInfoEntityBean::class.java).observe(this, {
            // This is the only observer that leaves the loading state, so loading stays visible
            // until the whole chain has finished.
            emptylayout.showView()
            ImageLoaderManager.loadImage(it.smallProgram, ivSmallProgram)
            articleShare.clear()
            articleShare?.addAll(it.brokerGetCustomerFriendsArticleIds)
            // Both share paths read this with !!, so they rely on this observer having fired.
            shareBean = it
        })
        registerObserver(ArticleShareBean::class.java).observe(this, {
            // Answers the getsharearticle calls made by the share buttons and by the popup's
            // nextTo.
            showPopup(it)
        })
        // Each "CopyEssay" event passes its string to updatesharearticleheatdegree.
        LiveEventBus.get("CopyEssay", String::class.java)
            .observe(this, { t: String ->
                mViewModel.updatesharearticleheatdegree(t)
            })
        LiveEventBus.get("WXSHARE", String::class.java)
            .observe(this, Observer {
                // Only sets a flag; onResume shows the dialog and clears the flag.
                isShareGuide = true
            })
    }

    /**
     * Set to 1 by the moments share and to 0 by the group share, before any request, so both the
     * direct share and the popup's onCopyShare use the right type.
     */
    var shareType: Int = 0
    var shareBean: ActDetailBean.ShareInfoEntityBean? = null
    fun showPopup(it: ArticleShareBean) {
        // A new popup is made only when none exists or the old one is hidden; a popup that is
        // already showing is reused.
        if (popup == null || !popup!!.isShow) {
            popup = CopyCaptionPopup(context, object : CopyCaptionPopup.ShareCopyLister {
                override fun nextTo(tvContext: TextView) {
                    // Loads the next article in turn; its ArticleShareBean comes back through
                    // showPopup and replaces the popup text.
                    postionInt += 1
                    if (postionInt >= articleShare.size)
                        postionInt = 0
                    (mViewModel as GetCustomViewModel).getsharearticle(articleShare[postionInt])

                }

                override fun onCopyShare(articleShareBean: ArticleShareBean) {
                    // The share URL is cleared before every share, in this path and in both button
                    // paths.
                    shareBean?.shareHttpUrl = ""
                    ArticleShareUtil.shareWx(
                        getThisActivity(),
                        shareType,
                        layoutShareCared,
                        shareBean!!,
                        false,
                        articleShareBean.brokerGetCustomerFriendsArticleId
                    )
                }
            }, it, articleShare?.size == 1).popupView
            popup?.show()
        }
        // This also runs on a newly shown popup, where it sets the same bean again.
        if (popup?.isShow == true) {
            popup?.changeText(it)
        }


    }

    fun initAdapter() {
        mAdapter = object : BusinessCardBuidingAdapter(data, true) {
            override fun toTop(buildingProjectId: String) {
                (mViewModel as GetCustomViewModel).topBuilding(buildingProjectId)
            }

            override fun toMove(buildingProjectId: String) {
                (mViewModel as GetCustomViewModel).deleteBuilding(buildingProjectId)
            }

        }
        // Vertical scrolling is turned off, so the list of at most two rows lays out as a fixed
        // part of the card.
        mRecyclerView.layoutManager = object : LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        mRecyclerView.isScrollbarFadingEnabled
        mRecyclerView.adapter = mAdapter
    }

    fun initListener() {
        tvSaveImage.setOnClickListener {
            SaveLocalPictureUtil.saveLocalPicture(getThisContext(), layoutShareCared)
        }
        ivShearCircleOfFriends.setOnClickListener {
            shearCircleOfFriends()
        }
        ivShearGroup.setOnClickListener {
            clickShearGroup()
        }
    }

    /**
     * The loading view stays up until the share-info observer calls showView.
     */
    fun initLoad() {
        emptylayout.showLoading()
        mViewModel.getBrokeruserInfo()
    }

    @BehaviorClick(code = "jjy-0278")
    private fun clickShearGroup() {
        shearGroup()
    }

    @BehaviorClick(code = "jjy-0278")
    private fun shearCircleOfFriends() {
        shareType = 1
        // With no articles, the card is shared at once; otherwise the first article is requested
        // and the popup opens when it arrives.
        if (articleShare?.isEmpty() == true) {
            shareBean?.shareHttpUrl = ""
            ArticleShareUtil.shareWx(
                getThisActivity(),
                shareType,
                requireView().findViewById(R.id.layoutShareCared),
                shareBean!!,
                false
            )
        } else
            mViewModel.getsharearticle(articleShare?.get(0)!!)
    }

    private fun shearGroup() {
        shareType = 0
        // The group share requests an article only when there are articles and this is not a
        // repeat from the dialog; in every other case it shares the card directly and clears
        // isKeepSharing.
        if (articleShare?.isNotEmpty() == true && !isKeepSharing)
            mViewModel.getsharearticle(articleShare?.get(0)!!)
        else{
            isKeepSharing = false
            shareBean?.shareHttpUrl = ""
            ArticleShareUtil.shareWx(
                getThisActivity(),
                shareType,
                requireView().findViewById(R.id.layoutShareCared),
                shareBean!!,
                false
            )
        }

    }

    override fun setTitle(): String {
        return "发名片"
    }


    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_card_send_share
    }

    var isShareGuide: Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the dialog is shown, so the dialog appears once for each
        // "WXSHARE" event.
        if (isShareGuide) {
            isShareGuide=false
            val dialog = SureCancelDialog.get(getThisContext())
            dialog.setOnConfirmListener {
                // Confirming repeats the group share as a direct card share.
                isKeepSharing = true
                shearGroup()
            }
            dialog.showBottomClose(
                R.mipmap.pop_success,
                "分享成功",
                "",
                "", "继续分享", true, 1
            )
        }

    }
}
