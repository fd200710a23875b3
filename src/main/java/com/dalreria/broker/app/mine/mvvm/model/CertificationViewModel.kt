/*
 * Reads and edits shop registration info through CertificationRepository and reports outcomes on
 * loadState. getinfo posts the fetched data, or error code 30. editinfo sends the shop name,
 * address, photos, shop broker photo and coordinates. On success it first broadcasts
 * refreshMineData on LiveEventBus, then posts success code 1 with the server message; on failure
 * it posts error code 2.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.mine.mvvm.eneitys.PictureBean
import com.dalreria.broker.app.mine.mvvm.repository.CertificationRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class CertificationViewModel(application: Application) : BaseViewModel<CertificationRepository>(application) {
    /**
     * @param brokerCircleShopbrokerApplyId 店铺id
     * @param shopName 店铺名称
     * @param shopAddress 详细地址
     * @param shopPhotos 门店照片列表
     * @param shopbrokerPhoto 门口佣金人照片
     * @param currentLatitude 门店纬度
     * @param currentLongitude 门店经度
     */
    fun editinfo(brokerCircleShopbrokerApplyId: String, shopName: String, shopAddress: String, shopPhotos: List<PictureBean>, shopbrokerPhoto: PictureBean, currentLatitude: String, currentLongitude: String) {
        mRepository.editinfo(brokerCircleShopbrokerApplyId, shopName, shopAddress, shopPhotos,
                shopbrokerPhoto, currentLatitude, currentLongitude, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // The event carries an empty payload, so subscribers get only the signal. It fires
                // before the success state; EditPeopleViewModel sends the same event after its own
                // success state.
                LiveEventBus.get<Any>("refreshMineData").post("")
                loadState.postValue(getStateSuccess(1, result.msg))
            }
        })
    }

    /**
     *获取商户注册信息
     */
    fun getinfo() {
        mRepository.getinfo(object : CallBack {
            override fun onError(e: ApiException) {
                // Code 30 keeps a failed load apart from editinfo's failure code 2, so observers
                // can tell which request failed.
                loadState.postValue(getStateError(30, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }
}
