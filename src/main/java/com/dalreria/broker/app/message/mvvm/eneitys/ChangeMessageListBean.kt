/*
 * A message list entry carrying only a title, with item type always 0.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

import com.chad.library.adapter.base.entity.MultiItemEntity

class ChangeMessageListBean : MultiItemEntity {
    var title: String? = null
    override val itemType: Int
        get() = 0
}
