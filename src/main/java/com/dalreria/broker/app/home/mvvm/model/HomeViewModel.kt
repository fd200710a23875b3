/*
 * Serves home-screen requests to the UI by passing each call to HomeRepository with an anonymous
 * CallBack. Read requests hand the whole RxResult to the base class's postData. Write requests
 * (collecting, following and deleting history) post a numbered success state on loadState instead.
 * Every failure posts a numbered error state carrying the exception's display message. The class
 * keeps no state of its own, so its methods can be called in any order.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.home.mvvm.repository.HomeRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class HomeViewModel(
    application: Application
) : BaseViewModel<HomeRepository>(application) {

    /**
     * Banner results go to observers through postData. A failure posts error code 1 on loadState.
     */
    fun fetchBannerData(cityName: String) {
        getMRepository().fetchBannerData(cityName, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }
        })
    }

    /**
     * 收藏或取消收藏项目
     */
    fun isCollect(projectInfoId: Int, isCollection: Boolean) {
        // The success path posts no data. It posts only success code 5 with the server message, so
        // observers learn the new collection state from the flag they sent, not from the response.
        getMRepository().isCollect(projectInfoId, isCollection, object : CallBack {
            override fun onNext(result: RxResult) {
                // Posted before the success state, so every observer of the
                // refresh_collect_project key is told a collection changed. The empty string is
                // only a signal and carries no data.
                LiveEventBus.get<String>("refresh_collect_project").post("")
                loadState.postValue(getStateSuccess(5, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(7, e.displayMessage))
            }
        })
    }

    /**
     * followStatus is forwarded unchanged. Success posts code 2 with the server message, and
     * failure posts code 5.
     */
    fun followUser(followedUserId: String, followStatus: Int) {
        getMRepository().followUser(followedUserId, followStatus, object : CallBack {
            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(5, e.displayMessage))
            }
        })
    }

    fun fetchProjectList(pageNum: Int, cityName: String, buildingProjectName: String,behaviorCode: String) {
        // The caller passes behaviorCode fourth, but the repository takes it last, after the
        // callback. Keep that order if either signature changes.
        getMRepository().fetchProjectList(
            pageNum,
            cityName,
            buildingProjectName,
            object : CallBack {
                override fun onNext(result: RxResult) {
                    postData(result)
                }

                override fun onError(e: ApiException) {
                    // Code 2 is also the failure code in searchCustomer, so a loadState observer
                    // cannot tell these two failures apart by code alone.
                    loadState.postValue(getStateError(2, e.displayMessage))
                }


            },behaviorCode
        )
    }

    fun getCollectList(pageNum: Int, buildingProjectName: String, type: Int?) {
        // type may be null and is passed through as is, without a default.
        getMRepository().getCollectList(pageNum, buildingProjectName, type, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(8, e.displayMessage))
            }

        })
    }

    /**
     * 获取首页通知列表
     */
    fun gethomepagenotifylist() {
        getMRepository().gethomepagenotifylist(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }


            override fun onError(e: ApiException) {
                // The notification list failure uses code 99, which no other method in this class
                // uses.
                loadState.postValue(getStateError(99, e.displayMessage))
            }
        })
    }

    //获取个人中心数据
    fun getMineMessage() {
        // Calls the repository's getMineData. Failure code 100 is shared with isVerified and
        // existsBasicInfo, so observers must track which of the three they started.
        getMRepository().getMineData(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }

        })
    }

    //判断是否已认证
    fun isVerified(isShowPro: Boolean) {
        // isShowPro only reaches the repository. The result still flows through postData like the
        // other reads.
        getMRepository()?.isVerified(isShowPro, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }


        })
    }

    fun searchCustomer(searchContent: String, pageNum: Int) {
        getMRepository().searchCustomer(searchContent, pageNum, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

        })
    }

    /**
     * 获取主页历史搜索记录
     */
    fun fetchHistoryList(searchRecordType: String) {
        getMRepository().fetchHistoryList(searchRecordType, object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                // Fetch and delete of history both fail with code 3, so an observer cannot
                // separate a failed load from a failed delete by code.
                loadState.postValue(getStateError(3, e.displayMessage))
            }

        })
    }

    /**
     * 删除主页历史搜索记录
     */
    fun deleteHistoryList(searchRecordType: String) {
        getMRepository().deleteHistoryList(searchRecordType, object : CallBack {
            override fun onNext(result: RxResult) {
                // Deleting history posts success code 9 and no data, so the list is not refreshed
                // here; a caller wanting the new list must call fetchHistoryList again.
                loadState.postValue(getStateSuccess(9, result.msg))
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }
        })
    }

    /**
     * 判断是否存在基础信息
     */
    fun existsBasicInfo() {
        getMRepository()?.existsBasicInfo(object : CallBack {
            override fun onNext(result: RxResult) {
                postData(result)
            }

            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100, e.displayMessage))
            }


        })
    }
}
