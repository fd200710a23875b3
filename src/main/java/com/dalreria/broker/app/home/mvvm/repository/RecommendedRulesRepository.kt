/*
 * Requests the reporting rules of one project by putting projectInfoId into the inherited
 * jsonObject and posting it. The flag is set to true, and the reply is parsed into
 * RecommendedRulesBean for the callback.
 */
package com.dalreria.broker.app.home.mvvm.repository

import com.dalreria.broker.app.home.mvvm.eneitys.RecommendedRulesBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

/**
 * 推荐须知
 */
class RecommendedRulesRepository :BaseRepository() {

    /**
     * 推荐须知
     */
    fun listprojectreportrule(projectInfoId: Int, callback: CallBack) {
        val json = jsonObject
        json.put("projectInfoId", projectInfoId)
        sendPost("house/listprojectreportrule", json, RecommendedRulesBean::class.java, true,callback)

    }
}
