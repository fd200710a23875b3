/*
 * Open view model type that pairs BaseObjectModel with BaseEmptyRep, so subclasses inherit that
 * pairing.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.ui.mvvm.model.BaseObjectModel
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep

open class BaseEmptyModel(application: Application) : BaseObjectModel<BaseEmptyRep>(application) {

    fun setSingleRead(adviceId: Int) {
    }
}
