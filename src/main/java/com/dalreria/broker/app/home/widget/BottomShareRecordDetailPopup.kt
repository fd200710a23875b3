/*
 * Bottom sheet showing one viewer's browse details for an article, with a header holding their
 * avatar, nickname and phone, and a paged list of detail rows. The rows passed to the constructor
 * are shown first as page 1. Pull-to-refresh and load-more both call sendPost, which posts openid,
 * pageNum and processArticleId to activity/articlebrowsedetails. The parsed page is then merged
 * into mDetailList and redrawn through the adapter. pageIndex is the state shared by the refresh
 * listener and the request callback.
 */
package com.dalreria.broker.app.home.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.ktx.JSONObject
import com.lxj.xpopup.core.BottomPopupView
import com.dalreria.broker.app.home.R
import com.dalreria.broker.app.home.adapter.ShareRecordDetailAdapter
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordDetailBean
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.broker.app.widget.EmptyLayout
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.imageloader.ImageLoaderManager
import com.prinolor.app.lib.network.exception.ApiException
import com.prinolor.app.lib.refreshlayout.MaterialRefreshListener
import org.wcy.android.utils.ForPxTp

class BottomShareRecordDetailPopup : BottomPopupView {
    private val thisBean : ShareRecordMoreBean
    private val detailList : List<ShareRecordDetailBean>
    private val processArticleId : String
    constructor(processArticleId: String, context: Context, detailBean: ShareRecordMoreBean, detailList: List<ShareRecordDetailBean>) : super(context) {
        this.thisBean = detailBean
        this.detailList = detailList
        this.processArticleId = processArticleId
    }

    /**
     * The constructor's detailList counts as page 1, so the first onRefreshLoadMore asks for
     * pageNum 2.
     */
    internal var pageIndex = 1
    override fun getImplLayoutId(): Int {
        return R.layout.home_pop_sharerecord_detail
    }

    /**
     * Caps the popup at 341dp, converted to pixels for the current screen density.
     */
    override fun getMaxHeight(): Int {
        return ForPxTp.dp2px(context,341F)
    }

    internal var mAdapter: ShareRecordDetailAdapter? = null
    /**
     * The adapter is built on this list, so rows change by mutating it in place and then notifying
     * the adapter. Being a val, it is never replaced.
     */
    internal val mDetailList = ArrayList<ShareRecordDetailBean>()

    /**
     * Looks up the views, attaches the refresh listener and the adapter, and fills the header from
     * thisBean.
     */
    override fun l() {
        super.l()
        findViewById<ImageView>(R.id.image_dismiss).setOnClickListener {
            dismiss()
        }
        var image_head = findViewById<ImageView>(R.id.image_head)
        var tv_name = findViewById<TextView>(R.id.tv_name)
        var tv_phone = findViewById<TextView>(R.id.tv_phone)
        var recyclerView = findViewById<EmptyLayout>(R.id.detail_recyclerview)
        // One repository, given this popup's context, is reused by every sendPost call that the
        // listener makes.
        val repository = BaseRepository()
        repository.setmContext(context)
        recyclerView.setMode(1)
        // onRefresh reloads from page 1, while onRefreshLoadMore moves to the next page.
        recyclerView.setOnRefreshListener(object : MaterialRefreshListener {
            override fun onRefresh() {
                pageIndex = 1
                sendPost(repository, recyclerView)
            }

            override fun onRefreshLoadMore() {
                pageIndex++
                sendPost(repository, recyclerView)
            }
        })

        // Clearing before copying detailList keeps rows from being doubled if this setup runs more
        // than once.
        mDetailList.clear()
        mDetailList.addAll(detailList)
        mAdapter = ShareRecordDetailAdapter( mDetailList)
        recyclerView.setAdapter( mAdapter)
        mAdapter?.adaperNotifyDataSetChanged()

        ImageLoaderManager.loadCircleImage(thisBean.browseHeadUrl,image_head)
        tv_name.text = thisBean.browseNickname + "-浏览明细"
        tv_phone.text = thisBean.browseTel
    }

    /**
     * Requests the page in pageIndex. Both outcomes first stop the refresh indicator with
     * onRefreshComplete.
     */
    private fun sendPost( baseRepository:BaseRepository,recyclerView: EmptyLayout) {
        val json = JSONObject()
        json.put("openid", thisBean.openid)
        json.put("pageNum", pageIndex)
        json.put("processArticleId", processArticleId)
        baseRepository.sendPost("activity/articlebrowsedetails", json,ShareRecordDetailBean::class.java, object : CallBack {
            // On failure the list and pageIndex stay as they are, and the error's displayMessage
            // is shown in a short toast.
            override fun onError(e: ApiException) {
                recyclerView.onRefreshComplete()
                Toast.makeText(context,e.displayMessage,Toast.LENGTH_SHORT).show()
            }

            override fun onNext(result: RxResult) {
                recyclerView.onRefreshComplete()
                // result.data is parsed as a JSON array of ShareRecordDetailBean rows for the
                // requested page.
                val list = JSON.parseArray(result.data, ShareRecordDetailBean::class.java)
                // Page 1 replaces every row. A later page that comes back empty rolls pageIndex
                // back, so the next onRefreshLoadMore asks for that page number again. For
                // example, if page 3 is empty, pageIndex goes back to 2 and the next call
                // requests 3.
                if (pageIndex == 1) {
                    mDetailList.clear()
                    mDetailList.addAll(list)
                    mAdapter?.adaperNotifyDataSetChanged()
                } else if (list.size == 0) {
                    pageIndex--
                } else {
                    mDetailList.addAll(list)
                    mAdapter?.adaperNotifyDataSetChanged()
                }
            }
        })
    }
}
