/*
 * Binds BaseObjectModel to BaseEmptyRep so subclasses inherit that base behaviour without adding
 * members.
 */
package com.dalreria.broker.app.home.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.ui.mvvm.model.BaseObjectModel
import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep

open class BaseEmptyModel(application: Application) : BaseObjectModel<BaseEmptyRep>(application) {

}
