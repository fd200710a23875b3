/*
 * Requests the report rules for one project by id. The view model itself is passed as the
 * callback, so this file defines no result routing.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.home.mvvm.repository.RecommendedRulesRepository
import com.dalreria.comm.library.live.BaseViewModel

class RecommendedRulesViewModel(
    application: Application
) : BaseViewModel<RecommendedRulesRepository>(application) {

    fun listprojectreportrule(projectInfoId: Int) {
        getMRepository().listprojectreportrule(projectInfoId, this)

    }
}
