/*
 * Drives the customer-acquisition screens, forwarding each call to GetCustomRepository: building
 * lists and edits, articles, friends-circle pictures, the business card, and profile updates. Most
 * methods wrap the call in a CallBack that posts to loadState. Queries hand results to postData;
 * on failure, list loads post error code 1, while card, invitation and share lookups post code 2.
 * Edits report success and failure both with code 2. updatePersonalImage instead uses code 1 for
 * success, and the two heat-degree updates pass the view model itself as the callback.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.citydb.CityDao
import com.dalreria.broker.app.location.LocationUtil
import com.dalreria.broker.app.mine.mvvm.repository.GetCustomRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import java.io.File

class GetCustomViewModel(application: Application) : BaseViewModel<GetCustomRepository>(application) {

    fun addBuildings(ids: List<String>) {
        // toMutableList builds a new list because the repository takes a MutableList, so the
        // caller's list is not handed over.
        mRepository.addbuildings(ids.toMutableList(), object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, result.msg))
            }
        })
    }

    /**
     * building_ids    是     楼盘id,
     *
     * 多个英文逗号分隔
     * @param ids
     */
    fun deleteBuilding(ids: String) {
        // ids is one string of IDs joined by English commas, for example "12,15". No splitting or
        // checking happens here.
        mRepository.deletebuilding(ids, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, result.msg))
            }
        })
    }

    /**
     * 删除私信
     * [brokerGetCustomerArticleId]	是		意向客户获客助手的id
     */
    fun deleteCustomerPrivateArticle(brokerGetCustomerArticleId: Int) {
        // This ID is an Int, while the picture and article IDs taken by the methods below are
        // Strings.
        mRepository.deletecustomerprivatearticle(brokerGetCustomerArticleId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, result.msg))
            }
        })
    }

    /**
     * 电子名片
     */
    fun electronicbusinesscard() {
        mRepository.electronicbusinesscard(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Card data goes through postData, but errors use code 2, matching the invitation
                // and share lookups rather than the list loads.
                postData(result)
            }
        })
    }

    /**
     * getCityId    是  string  城市ID
     * articleType  是  int 		文章类型 1=助手页面 2=私信
     */
    fun getAllCustomerArticle(pageNum: Int, articleType: Int) {
        // The city is not a parameter. It is looked up on each call from the current location's
        // city name via CityDao, so results follow the device location at call time. The safe call
        // passes null to selectCitys when no location detail exists.
        mRepository.getallcustomerarticle(
            pageNum,
            articleType,
            CityDao.getInstance().selectCitys(LocationUtil.getLocationgDetail()?.city).cityId,
            object : CallBack {
                override fun onError(e: ApiException) {
                    loadState.postValue(getStateError(1, e.displayMessage))
                }

                override fun onNext(result: RxResult) {
                    postData(result)
                }
            })
    }

    /**
     * 好友圈展示
     */
    fun getAllFriendsPic(pageNum: Int) {
        mRepository.getallfriendspic(pageNum, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * 意向客户获客助手信息
     */
    fun getBrokeruserInfo() {
        mRepository.getbrokeruserinfo(object : CallBack {
            override fun onError(e: ApiException) {
                // Like the other data loads, this posts error code 1, which sets it apart from the
                // code 2 errors of the card and share lookups.
                loadState.postValue(getStateError( 1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     *  意向客户获客助手邀请页信息
     */
    fun getfriendspicinvitationinfo(brokerGetCustomerFriendsPicId: String) {
        mRepository.getfriendspicinvitationinfo(brokerGetCustomerFriendsPicId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     * 获取分享的文案及二维码信息
     */
    fun getsharearticle(brokerGetCustomerFriendsArticleId: String) {
        mRepository.getsharearticle(brokerGetCustomerFriendsArticleId, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun listAddedBuildings(pageNum: Int) {
        mRepository.listaddedbuildings(pageNum, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    /**
     *
     *  楼盘ids    是     楼盘id 多个英文逗号分隔
     */
    fun topBuilding(ids: String) {
        // ids uses the same comma-joined format as deleteBuilding. Like the other edits, success
        // and failure both carry code 2, so code alone does not say which edit finished.
        mRepository.topbuilding(ids, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(2, result.msg))
            }
        })
    }

    fun updatePersonalImage(file: File) {
        mRepository.updatepersonalimage(file, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Success uses code 1 here and failure uses code 2, the reverse of the other edits
                // in this class.
                loadState.postValue(getStateSuccess( 1, result.msg))
            }
        })
    }

    /**
     * brokerGetCustomerFriendsPicId	是		string	意向客户获客助手ID
     */
    fun updatehotdegree(brokerGetCustomerFriendsPicId: String) {
        // The view model itself serves as the CallBack, so no local mapping to loadState or
        // postData applies. The outcome is handled by whatever CallBack behaviour BaseViewModel
        // provides.
        mRepository.updatehotdegree(brokerGetCustomerFriendsPicId, this)
    }

    fun updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId: String) {
        // This follows the same pattern as updatehotdegree, keyed by an article ID instead of a
        // picture ID.
        mRepository.updatesharearticleheatdegree(brokerGetCustomerFriendsArticleId, this)
    }

    fun updatewechataccount(wechatAccount: String) {
        // wechatAccount is sent without validation, so an empty string still reaches the
        // repository.
        mRepository.updatewechataccount(wechatAccount, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess( 2, result.msg))
            }
        })
    }
}
