/*
 * Loads and saves the personal homepage profile. personalhomepage posts the fetched profile, or
 * error code 3. savepersonalhomepage sends the name, tags, head image URL and file path,
 * description and main plots. On success it posts success code 1 with the server message, then
 * broadcasts refreshMineData; on failure it posts error code 2.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.mine.mvvm.repository.EditPeopleRepostiory
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

class EditPeopleViewModel(application: Application) : BaseViewModel<EditPeopleRepostiory>(application) {


    /**
     * 获取修改的信息信息
     */
    fun personalhomepage() {
        mRepository.personalhomepage(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(3, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })

    }

    /**
     *保存个人信息
     */
    fun savepersonalhomepage(name: String, tags: Array<String>, shopbrokerHeadUrl: String, headUrlFilePath: String, personalDescrition: String, mainPlot: Array<String>) {
        mRepository.savepersonalhomepage(name, tags, shopbrokerHeadUrl, headUrlFilePath, personalDescrition, mainPlot, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2, e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1, result.msg))
                // The event is sent after the success state, the reverse of
                // CertificationViewModel.editinfo, and carries an empty payload.
                LiveEventBus.get<Any>("refreshMineData").post("")
            }

        })
    }
}
