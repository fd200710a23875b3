/*
 * Loads a customer-acquisition article by the id in the fragment arguments and shows it either as
 * a remote page in haoWenPwv or as an HTML body wrapped and rendered in my_webview. Each of the
 * three share buttons calls fetchShareinfo, which records shareType and requests share info. The
 * share-info observer then either starts cycling through friend article ids, showing each fetched
 * ArticleShareBean in a CopyCaptionPopup, or shares at once through share. The fields shareType,
 * shareBean, articleShare and postionInt are shared by the observers and the popup callbacks, so
 * their order of updates matters.
 */
package com.dalreria.broker.app.mine.ui.fragment.getcustomer

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ArticleShareBean
import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.GoodTextBean
import com.dalreria.broker.app.mine.mvvm.model.HaoWenDetailsViewModel
import com.dalreria.broker.app.share.utils.ArticleShareUtil
import com.dalreria.broker.app.widget.CopyCaptionPopup
import com.dalreria.broker.app.widget.ProgressDialogView
import com.dalreria.broker.app.widget.SureCancelDialog
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.mine_fragment_hao_wen_details.*
import org.wcy.android.interfaces.ClickAction

/**
 * 好文详情
 */
class HaoWenDetailsFragment : BaseFragment<HaoWenDetailsViewModel>(), ClickAction {

    private var articleId : Int = 0
    var pdg : ProgressDialogView? = null
    var popup : CopyCaptionPopup? = null
    /**
     * Latest share info from the view model. share returns early while this is null, and it
     * overwrites coverPicUrl and title in place on every share.
     */
    var shareBean : ActDetailBean.ShareInfoEntityBean? = null
    /**
     * -1 means no share has started, and the share-info observer ignores data until fetchShareinfo
     * sets 0, 1 or 3.
     */
    var shareType = -1
    var articleShare = ArrayList<String>()
    /**
     * Index into articleShare used by the popup's nextTo. It wraps to 0 after the last id, so with
     * three ids it goes 0, 1, 2, 0.
     */
    var postionInt = 0
    var title = ""
    var articleType = "1"   //1图文 2H5
    /**
     * Set by the "ArticleDetails" event and read once in onResume to show the share-success
     * dialog.
     */
    var isShareGuide = false
    /**
     * Set when that dialog's "continue sharing" is confirmed, so the next share info skips the
     * friend-article cycle and shares directly.
     */
    var isKeepSharing = false

    /**
     * The viewport meta and the img rule (max-width 100%, height auto) scale images down to the
     * screen width.
     */
    private fun getHtmlData(bodyHTML: String): String{
        val head = "<html><head><meta name=viewport content=width=device-width, initial-scale=1.0, user-scalable=no><style>img{max-width: 100%;height:auto}</style></head><body>"
        return head + bodyHTML + "</body></html>"
    }

    /**
     * Cancelable progress dialog, shown by fetchShareinfo and hidden when share info arrives or
     * when showError gets state 9.
     */
    private fun initPdg() {
        pdg = ProgressDialogView(thisContext)
        pdg!!.setCanselable(true)
        pdg!!.setMsg("正在生成中......")
    }

    /**
     * Caching is off, so each load fetches fresh content.
     */
    private fun initRichText(){
        val settings: WebSettings = my_webview.settings
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        settings.setLoadWithOverviewMode(true)
        my_webview.setWebViewClient(object : WebViewClient(){
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // tel: links open the dialer. Any other URL is loaded into the same view, and
                // returning true stops the view from handling it a second time.
                if (url.startsWith("tel:")) { //打电话
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                    thisActivity.startActivity(intent)
                } else {
                    view.loadUrl(url)
                }
                return true
            }
        })
        my_webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        my_webview.setWebChromeClient(WebChromeClient())
    }

    override fun initData() {
        super.initData()
        // Without arguments nothing is set up: no click listeners, no web view settings and no
        // detail request.
        if (arguments == null) {
            return
        }
        ivShearCircleOfFriends.visibility = View.VISIBLE
        ivShearGroup.visibility = View.VISIBLE
        articleId = requireArguments().getInt("articleId")
        setOnClickListener(R.id.tvSaveImage, R.id.ivShearCircleOfFriends, R.id.ivShearGroup)
        initPdg()
        initRichText()
        // The request is sent last, so the web view client is already set when the content
        // arrives.
        mViewModel.getcustomerarticledetail(articleId)
    }

    @SuppressLint("SetTextI18n")
    override fun dataObserver() {
        super.dataObserver()
        registerObserver(GoodTextBean::class.java).observe(this, Observer {
            if (it.articleDetail != null) {
                // Empty content leaves the views and title untouched, so a poster share would use
                // an empty title.
                if (!TextUtils.isEmpty(it.articleDetail!!.content)) {
                    // isUrl picks the view. A URL goes to haoWenPwv with the title hidden and
                    // articleType "2". Otherwise the HTML goes to my_webview with an empty base
                    // URL and articleType "1".
                    if (it.articleDetail!!.isUrl()) {
                        tvTitle.visibility = View.GONE
                        haoWenPwv.loadUrl(it.articleDetail!!.content)
                        articleType = "2"
                    } else {
                        tvTitle.visibility = View.VISIBLE
                        my_webview.loadDataWithBaseURL("", getHtmlData(it.articleDetail!!.content ?: ""), "text/html", "utf-8", "")
                        articleType = "1"
                    }
                    haoWenPwv.visibility = if (it.articleDetail!!.isUrl()) View.VISIBLE else View.GONE
                    my_webview.visibility = if (!it.articleDetail!!.isUrl()) View.VISIBLE else View.GONE
                    tvTitle.text = it.articleDetail!!.articleTitle
                    tvBuildName.text = it.articleDetail!!.buildingProjectName
                    tvShareNum.text = "总分享：" + it.articleDetail!!.shareCount
                    tvBrowseNum.text = "总浏览：" + it.articleDetail!!.visitCount
                    title = it.articleDetail!!.articleTitle
                }
            }
        })
        // Each fetched friend article opens the popup or refreshes its text.
        registerObserver(ArticleShareBean::class.java).observe(this, Observer {
                showPopup(it)
        })
        registerObserver(ActDetailBean.ShareInfoEntityBean::class.java).observe(this, Observer {
            if (shareType == -1) return@Observer
            pdg?.hide()
            shareBean = it
            // The continue-sharing path clears the flag and falls through to a direct share with
            // an empty ArticleShareBean.
            if (isKeepSharing){
                isKeepSharing = false
            } else {
                // For types 0 and 1 with a non-empty id list, the ids are copied, the position is
                // reset and the first article is requested. The actual share then happens from the
                // popup's onCopyShare. A poster (type 3) or an empty list shares directly.
                if (shareType == 0 || shareType == 1) {
                    if (it.brokerGetCustomerFriendsArticleIds != null && (it.brokerGetCustomerFriendsArticleIds?.size ?: 0) > 0) {
                        articleShare.clear()
                        articleShare.addAll(it.brokerGetCustomerFriendsArticleIds)
                        postionInt = 0
                        mViewModel.getsharearticle(articleShare[0])
                        return@Observer
                    }
                }
            }
            share(ArticleShareBean())
        })
        LiveEventBus.get("ArticleDetails", String::class.java).observe(this, Observer {
            isShareGuide = true
        })
        LiveEventBus.get("CopyEssay", String::class.java).observe(this, Observer {
            // The event's string payload is forwarded as the argument for the share-heat update.
            mViewModel.updatesharearticleheatdegree(it)
        })
    }

    fun fetchShareinfo(type: Int, articleType: String) {
        // shareType is set before the request so that the observer accepts the reply. Only type 0
        // sends "1"; types 1 and 3 send "2".
        shareType = type
        pdg?.show()
        mViewModel.getcustomerartifact(articleId.toString(), if (shareType == 0) "1" else "2", articleType)
    }

    override fun onClick(v: View?) {
        super<ClickAction>.onClick(v)
        when (v?.id) {
            //海报分享
            R.id.tvSaveImage -> {
                fetchShareinfo(3, articleType)
            }
            //分享微信朋友圈
            R.id.ivShearCircleOfFriends -> {
                fetchShareinfo(1, articleType)
            }
            //分享个人微信号
            R.id.ivShearGroup -> {
                fetchShareinfo(0, articleType)
            }
        }
    }

    /**
     * Picks the cover and title by shareType: 0 uses the friend icon and title, 1 uses the H5 icon
     * and link title, 3 uses the poster icon and the article title. For any other value shareBean
     * is passed on unchanged.
     */
    private fun share(bean: ArticleShareBean) {
        if (shareBean == null) return
        val llHaoWen = LayoutInflater.from(thisContext).inflate(R.layout.mine_layout_invite_friend_default, rl, false)
        when (shareType) {
            0 -> {
                shareBean!!.coverPicUrl = shareBean!!.shareFriendIcon
                shareBean!!.title = shareBean!!.shareFriendTitle
            }
            1 -> {              //点击链接
                shareBean!!.coverPicUrl = shareBean!!.shareH5Icon
                shareBean!!.title = shareBean!!.shareLinkTitle
            }
            3 -> {
                shareBean!!.coverPicUrl = shareBean!!.sharePosterIcon
                shareBean!!.title = title
            }
        }
        ArticleShareUtil.shareWxHaoWenDetails(
            thisActivity, 4, shareType, llHaoWen, shareBean!!, bean.brokerGetCustomerFriendsArticleId,
            articleType
        )
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.mine_fragment_hao_wen_details
    }

    override fun setTitle(): String {
        return  "好文详情"
    }

    override fun showError(state: Int, msg: String) {
        // Only state 9 hides the progress dialog. Every error is shown as a toast.
        if (state == 9) {
            pdg?.hide()
        }
        toast(msg)
    }

    override fun onResume() {
        super.onResume()
        if (isShareGuide) {
            isShareGuide = false
            // On confirm, isKeepSharing is set before fetchShareinfo(0), so the reply skips the id
            // cycle.
            val dialog = SureCancelDialog.get(thisContext)
            dialog.setOnConfirmListener {
                isKeepSharing = true
                fetchShareinfo(0, articleType)
            }
            dialog.showBottomClose(R.mipmap.pop_success, "分享成功", "", "", "继续分享", true, 1)
        }
    }

    fun showPopup(bean: ArticleShareBean){
        // A new popup is built only when none exists or the current one is hidden. The last
        // constructor argument is true when there is exactly one id. A popup that is showing then
        // gets its text replaced with bean, and that includes one just created.
        if (popup == null || !popup!!.isShow) {
            popup = CopyCaptionPopup(
                context,object : CopyCaptionPopup.ShareCopyLister {

                    override fun nextTo(tvContext: TextView) {
                        postionInt++
                        if (postionInt >= articleShare.size){
                            postionInt = 0
                        }
                        mViewModel.getsharearticle(articleShare[postionInt])
                    }

                    override fun onCopyShare(bean: ArticleShareBean) {
                        share(bean)
                    }

                }, bean, articleShare.size == 1
            ).popupView
            popup?.show()
        }
        if (popup?.isShow == true){
            popup?.changeText(bean)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
