/*
 * Loads share records: a filtered, paged record list, a paged further list for one article, and
 * the detail for one article. The two list calls forward results to postData. The detail call
 * parses its own data and opens ShareRecordDialog, so detail never reaches observers through
 * postData. Failures post an error state with code 1 for the main list and code 2 for both the
 * further list and the detail request.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application
import android.content.Context

import com.alibaba.fastjson.JSON
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordDetailBean
import com.dalreria.broker.app.home.mvvm.eneitys.ShareRecordMoreBean
import com.dalreria.broker.app.home.mvvm.repository.ShareRecordRepository
import com.dalreria.broker.app.home.widget.ShareRecordDialog
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

/**
 *    desc   :分享记录
 */
class ShareRecordViewModel(application: Application) :
    BaseViewModel<ShareRecordRepository>(application) {

    //分享记录列表
    fun fetchListData(
        pageIndex: Int,
        isReward: String,
        activityType: String,
        processActivityId: String
    ) {
        mRepository.fetchListData(pageIndex, isReward, activityType, processActivityId,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    fun fetchListMoreData(pageIndex: Int, articalId: String, isShowProgress: Boolean) {
        // isShowProgress is passed through unchanged to the repository along with the page index
        // and article id.
        mRepository.fetckListMoreData(pageIndex, articalId, isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * 分享记录详情
     */
    fun fetchDetailData(
        processArticleId: String,
        pageIndex: Int,
        context: Context,
        bean: ShareRecordMoreBean
    ) {
        // Only bean.openid is sent to the repository, while the whole bean is kept for the dialog
        // shown on success.
        mRepository.fetchDetailData(
            processArticleId,
            pageIndex,
            bean.openid,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(2, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    // result.data is parsed with fastjson as a JSON array of
                    // ShareRecordDetailBean. The dialog obtained for the given context then shows
                    // the parsed list together with the article id and the same bean whose openid
                    // keyed the request.
                    val articles =
                        JSON.parseArray(result.data, ShareRecordDetailBean::class.java)
                    ShareRecordDialog.get(context)
                        .showShareRecordDetail(
                            processArticleId,
                            bean,
                            articles
                        )
                }
            })
    }
}
