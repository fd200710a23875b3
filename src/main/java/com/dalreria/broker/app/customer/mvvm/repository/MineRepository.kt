/*
 * Requests the user's home-page info with no request body and asks sendPost for a MineBean result
 * through the callback.
 */
package com.dalreria.broker.app.customer.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.MineBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class MineRepository: BaseRepository() {
    fun getMineData(callBack: CallBack?){
        sendPost("user/getuserhomepageinfo",null, MineBean::class.java,callBack)
    }
}
