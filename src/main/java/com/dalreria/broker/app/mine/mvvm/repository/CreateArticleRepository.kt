/*
 * Asks the server to create a customer article from a shared link. It posts the link in the
 * request body to the share endpoint and has the reply parsed as a CreateArticleBean for the
 * callback.
 */
package com.dalreria.broker.app.mine.mvvm.repository

import com.dalreria.broker.app.mine.mvvm.eneitys.CreateArticleBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class CreateArticleRepository : BaseRepository() {
    fun createdcustomerarticlebylink(articleLink: String, callBack: CallBack?) {
        val jsonObject = jsonObject
        jsonObject["articleLink"] = articleLink
        sendPost(
            "share/createdcustomerarticlebylink",
            jsonObject,
            CreateArticleBean::class.java,
            true,
            callBack
        )
    }
}
