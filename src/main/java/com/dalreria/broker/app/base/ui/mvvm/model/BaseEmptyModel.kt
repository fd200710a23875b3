/*
 * Subclasses BaseObjectModel with the same repository bound and adds no members.
 */
package com.dalreria.broker.app.base.ui.mvvm.model

import android.app.Application

import com.dalreria.broker.app.base.ui.mvvm.repository.BaseEmptyRep

open class BaseEmptyModel<M : BaseEmptyRep?>(application: Application) : BaseObjectModel<M>(application) {

}
