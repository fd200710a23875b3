/*
 * Asks the repository to create a customer article from a link, passing this view model itself
 * rather than a CallBack as the other models here do.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.mine.mvvm.repository.CreateArticleRepository
import com.dalreria.comm.library.live.BaseViewModel

class CreateArticleModel(application: Application) : BaseViewModel<CreateArticleRepository>(application) {

    fun createdcustomerarticlebylink(articleLink: String) {
        mRepository.createdcustomerarticlebylink(articleLink, this)
    }

}
