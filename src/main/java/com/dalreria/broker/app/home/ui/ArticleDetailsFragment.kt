/*
 * Shows one article's details and its sharing flow. initView reads the ids from the arguments,
 * sets up two web views and asks the view model for the detail. dataObserver then lays out the
 * page by article type and fills the reward list. The share button works only while activityStatus
 * is 3: a popup button sets shareType and calls fetchShareinfo, and the resulting
 * ShareInfoEntityBean is passed to ArticleShareUtil.shareWx. isShareGuide links the
 * "ArticleDetails" event to onResume, where a success dialog is shown once.
 */
package com.dalreria.broker.app.home.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.alibaba.fastjson.ktx.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.ui.BaseFragment
import com.dalreria.broker.app.base.ui.mvvm.eneitys.ActDetailBean
import com.dalreria.broker.app.base.utils.ImageLoaderCrop
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.mvvm.eneitys.ArticleDetailBean
import com.dalreria.broker.app.home.mvvm.model.ActDetailModel
import com.dalreria.broker.app.home.widget.AdapterWebViewClient
import com.dalreria.broker.app.share.utils.ArticleShareUtil
import com.dalreria.broker.app.widget.ActDetailsPopup
import com.dalreria.broker.app.widget.ProgressDialogView
import com.dalreria.broker.app.widget.SureCancelDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.prinolor.android.lib.behavior.aop.BehaviorClick
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.xj.marqueeview.base.CommonAdapter
import com.xj.marqueeview.base.ViewHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.android.synthetic.main.home_fragment_article_details.*
import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFragmentUtil

class ArticleDetailsFragment : BaseFragment<ActDetailModel>() {
    var pdg: ProgressDialogView? = null
    /**
     * Backing list for the bottom scroller; the adapter is built over this same list, which is
     * cleared and refilled on each detail emission.
     */
    private val mHoriScrollData = ArrayList<ArticleDetailBean.GoodNewBean>()
    /**
     * The three ids come from the arguments in initView, defaulting to "" when missing, and are
     * sent with every view-model request and behavior payload.
     */
    var processActivityId = ""
    var processArticleId = ""
    var processActivityType = ""
    var mVerticalAutoPullAdapter: CommonAdapter<ArticleDetailBean.GoodNewBean>? = null
    /**
     * Copied from the latest detail and sent with the share-info request.
     */
    var brokerRewardActionId = ""
    /**
     * Only 3 enables sharing; the click listener reads this field when clicked, not when attached.
     */
    var activityStatus = 3
    /**
     * Set by the popup buttons to 0, 1 or 3 before fetchShareinfo; the share-info observer reads
     * it again when the response arrives.
     */
    var shareType = 0
    /**
     * Holds the running video-link probe so a new probe or onDestroyView can cancel it.
     */
    private var videoProbeDisposable: Disposable? = null

    override fun getTitleId(): Any? {
        return R.id.rl_title
    }

    override fun setCreatedLayoutViewId(): Int {
        return R.layout.home_fragment_article_details
    }

    override fun setTitle(): String? {
        return "文章详情"
    }

    override fun initView() {
        super.initView()
        processActivityId = getAString("processActivityId") ?: ""
        processArticleId = getAString("processArticleId") ?: ""
        processActivityType = getAString("processActivityType") ?: ""
        // Shown by fetchShareinfo; hidden when share info arrives or when showError gets state 2.
        pdg = ProgressDialogView(getThisContext())
        pdg?.setCanselable(true)
        pdg?.setMsg("正在生成中......")
        tv_fri.text = "长按识别二维码，即可参与活动！"
        tv_fris.visibility=View.GONE
        val websettings = content.settings
        websettings.cacheMode = WebSettings.LOAD_NO_CACHE
        websettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        websettings.loadWithOverviewMode = true
        content.webViewClient = AdapterWebViewClient()
        // 开启硬件加速
        content.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        content.webChromeClient = WebChromeClient()
        // Transparent, so the layout behind the article HTML shows through.
        content.setBackgroundColor(0)
        // Fallback view, used only when the probe decides the link is not a playable video.
        val websettings2 = videoWebView.settings
        websettings2.cacheMode = WebSettings.LOAD_NO_CACHE
        websettings2.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        websettings2.loadWithOverviewMode = true
        videoWebView.webViewClient = AdapterWebViewClient()
        //开启硬件加速
        videoWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        videoWebView.webChromeClient = WebChromeClient()
        // Retry re-requests the detail, then shows loading until dataObserver or showError
        // replaces it.
        mEmptyLayout.setErrorClickListener {
            mViewModel.getarticledetail(processArticleId, processActivityType)
            mEmptyLayout.showLoading()
        }
        mEmptyLayout.showLoading()
        mViewModel.getarticledetail(processArticleId, processActivityType)
        tv_share.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("processArticleId", processArticleId)
            RxFragmentUtil.startFragment(context, ShareRecordCheckMoreFragement::class.java, bundle)
        }
        image_back.setOnClickListener { finishFramager() }
        // Bound to this fragment's lifecycle; it only sets the flag, which onResume consumes.
        LiveEventBus.get("ArticleDetails", String::class.java).observe(this, { s: String ->
            isShareGuide = true
        })
    }

    override fun dataObserver() {
        registerObserver(ArticleDetailBean::class.java).observe(this, {
            emptyLayoutContent.visibility=View.VISIBLE
            activityStatus = it.activityStatus
            // Blue background only for status 3; any other status gets the disabled look.
            rl_share_group.background = getADrawable(if (it.activityStatus == 3) R.drawable.common_solid_blue_bg else R.drawable.common_solid_disabled_bg)
            brokerRewardActionId = it.brokerRewardActionId
            // Type 1 shows only title and HTML, type 2 only the video, and any other value shows
            // both.
            when (it.articleType) {
                1 -> {
                    rlTop.visibility = View.GONE
                    llTitle.visibility = View.VISIBLE
                    content.visibility = View.VISIBLE
                    ///1=图文，2=视频
                    setTitleAndWebcontent(it)
                }
                2 -> {
                    rlTop.visibility = View.VISIBLE
                    llTitle.visibility = View.GONE
                    content.visibility = View.GONE
                    setVideoPlayer(it)
                }
                else -> {
                    rlTop.visibility = View.VISIBLE
                    llTitle.visibility = View.VISIBLE
                    content.visibility = View.VISIBLE
                    ///1=图文，2=视频
                    setTitleAndWebcontent(it)
                    setVideoPlayer(it)
                }
            }
            val goodNewList = it.singleGoodNewList
            // A null or empty list hides the scroller with INVISIBLE, so its space stays in the
            // layout.
            if (goodNewList != null && goodNewList.size != 0) {
                mHoriScrollData.clear()
                mHoriScrollData.addAll(it.singleGoodNewList)
                // A new adapter is created on every emission, each over the shared mHoriScrollData
                // list.
                mVerticalAutoPullAdapter = object : CommonAdapter<ArticleDetailBean.GoodNewBean>(getThisContext(), R.layout.home_item_horiscroll_bottom, mHoriScrollData) {
                    override fun convert(holder: ViewHolder, item: ArticleDetailBean.GoodNewBean, i: Int) {
                        holder.setText(R.id.tv_name, item.nickname)
                            .setText(R.id.tv_money, item.rewardAmount)
                        ImageLoaderCrop.loadCropImage(item.headUrl, holder.getView(R.id.image_head) as ImageView, R.mipmap.header_placeholder)
                    }
                }
                horiRecyclerview_articele.setAdapter(mVerticalAutoPullAdapter)
            } else {
                horiRecyclerview_articele.visibility = View.INVISIBLE
            }
            // Re-attached on every emission; the latest listener replaces the earlier one.
            rl_share_group.setOnClickListener {
                if (activityStatus != 3) {
                    return@setOnClickListener
                }
                // The behavior payload is produced before the popup opens.
                showDialogBehavior()
                showDialog()
            }
            mEmptyLayout.showView()
        })
        registerObserver(ActDetailBean.ShareInfoEntityBean::class.java).observe(this, {
            // rl_center is made visible in fetchShareinfo before the request, so it is laid out by
            // the time this runs.
            ArticleShareUtil.shareWx(getThisActivity(), 4, shareType, requireView().findViewById(R.id.rl_center), it)
            pdg?.hide()
        })
    }

    fun fetchShareinfo() {
        pdg?.show()
        rl_center.visibility = View.VISIBLE
        mViewModel.getshareinfo(processActivityId, processActivityType, processArticleId, shareType, brokerRewardActionId)
    }

    /**
     * Wraps the HTML fragment in a page whose style caps images at 100% width with auto height, so
     * wide images scale to the view.
     */
    private fun getHtmlData(bodyHTML: String?): String {
        return "<html><head><meta name=viewport content=width=device-width, " +
                "initial-scale=1.0, user-scalable=no" + "><style>img{max-width: 100%;height:auto}</style></head>" +
                "<body>" + bodyHTML + "</body></html>"
    }

    /**
     * Payload for share behavior: the activity id plus the button code 1, 2 or 3 from showDialog.
     */
    private fun buildShareBehaviorParams(type: Int): JSONObject {
        val json = JSONObject()
        json["processActivityId"] = processActivityId
        json["type"] = type
        return json
    }

    private fun buildShowDialogBehaviorParams(): JSONObject {
        val json = JSONObject()
        json["processActivityId"] = processActivityId
        json["processArticleId"] = processArticleId
        return json
    }

    /**
     * Returns the payload from the current ids; callers ignore the return value.
     */
    @BehaviorClick(code = "jjy-0064")
    private fun shareBehavior(type: Int): JSONObject {
        return buildShareBehaviorParams(type)
    }

    @BehaviorClick(code = "jjy-0063")
    private fun showDialogBehavior(): JSONObject {
        return buildShowDialogBehaviorParams()
    }

    /**
     * Probes data.videoLink off the main thread and then chooses the native player or the web
     * view.
     */
    private fun setVideoPlayer(data: ArticleDetailBean) {
        //判断data.videoLink是否是一个视频链接
        videoProbeDisposable?.dispose()
        videoProbeDisposable = Observable.create<Boolean> { emitter ->
            var connection: HttpURLConnection? = null
            try {
                connection = URL(data.videoLink).openConnection() as HttpURLConnection
                connection.requestMethod = "GET"
                connection.connectTimeout = 10000
                connection.useCaches = false
                // A 200 reply yields whether its content type contains "video": "video/mp4" gives
                // true, "text/html" gives false. Any other code gives true.
                if (connection.responseCode == 200) {
                    val contentType = connection.contentType
                    emitter.onNext(contentType.contains("video"))
                } else {
                    emitter.onNext(true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception, including a null content type, also yields true, so failures fall
                // through to the native player.
                emitter.onNext(true)
            } finally {
                connection?.disconnect()
            }
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it) {
                videoPlayer.visibility = View.VISIBLE
                videoWebView.visibility = View.GONE
                val ivThumb = ImageView(context)
                ivThumb.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoaderManager.loadImage(data.videoCover, ivThumb)
                val gsyVideoOption = GSYVideoOptionBuilder()
                // Looping playback, locked to landscape in full screen, with caching while playing
                // and the cover image as thumbnail.
                val builder = gsyVideoOption.setThumbImageView(ivThumb)
                    .setLooping(true).setIsTouchWiget(true).setRotateViewAuto(false)
                    .setRotateWithSystem(false).setLockLand(true).setAutoFullWithSize(true)
                    .setShowFullAnimation(false).setNeedLockFull(true).setUrl(data.videoLink)
                    .setCacheWithPlay(true)
                // Applies the options to videoPlayer before startPlayLogic begins playback.
                builder.build(videoPlayer)
                videoPlayer.startPlayLogic()
            } else {
                videoPlayer.visibility = View.GONE
                videoWebView.visibility = View.VISIBLE
                videoWebView.loadUrl(data.videoLink)
            }
        }
    }

    fun setTitleAndWebcontent(it: ArticleDetailBean) {
        tvTitle.text = it.title.toString()
        buildingProjectName.text = it.buildingProjectName
        totalShareNum.text = "总分享：${it.totalShareNum}"
        totalBrowseNum.text = "总浏览：${it.totalBrowseNum}"
        // HTML is loaded only when content is not empty, with an empty base URL and UTF-8.
        if (!RxDataTool.isNullString(it.content)) {
            content.loadDataWithBaseURL("", getHtmlData(it.content), "text/html", "utf-8", "")
        }
    }

    fun showDialog() {
        // Left, middle and right buttons set shareType 0, 1 and 3 and log behavior codes 1, 2 and
        // 3, then each fetches share info.
        val popup = ActDetailsPopup(getThisContext(), 1, object : ActDetailsPopup.ActDetailsOnclikDialog {
            override fun onClikLeftBtn() {
                shareType = 0
                shareBehavior(1)
                fetchShareinfo()
            }

            override fun onClikMinBtn() {
                shareType = 1
                shareBehavior(2)
                fetchShareinfo()
            }

            override fun onClikRightBtn() {
                shareType = 3
                shareBehavior(3)
                fetchShareinfo()
            }

        })
        popup.showP()
    }

    override fun showError(state: Int, msg: String) {
        // State 2 hides the progress dialog and toasts; state 3 shows the retryable error page;
        // other states are ignored.
        when (state) {
            2 -> {
                pdg?.hide()
                toast(msg)
            }
            3 -> {
                mEmptyLayout.showError(msg)
            }
        }
    }

    override fun onDestroy() {
        // Releases every player before the base teardown.
        GSYVideoManager.releaseAllVideos()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Pauses and, in onResume, resumes playback with the fragment lifecycle.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
        // The flag is cleared first, so the dialog appears once per event; cancel closes the
        // fragment and confirm reopens the share popup.
        if (isShareGuide) {
            isShareGuide = false
            SureCancelDialog.getBase(R.mipmap.pop_success, "分享成功", "", "做任务赚更多", "继续分享", 1)
                .setOnCancelListener {
                    finishFramager()
                }.setOnConfirmListener { showDialog() }.show()
        }
    }

    /**
     * Set by the "ArticleDetails" event in initView; read and reset in onResume.
     */
    var isShareGuide: Boolean = false
    override fun onDestroyView() {
        // Disposing here stops the probe callback from touching views after they are destroyed.
        videoProbeDisposable?.dispose()
        super.onDestroyView()
    }
}
