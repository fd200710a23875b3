/*
 * Binds change-message entries through a multi-item quick adapter whose item types 0 and 1 both
 * inflate the same row layout.
 */
package com.dalreria.broker.app.message.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalreria.broker.app.message.R
import com.dalreria.broker.app.message.mvvm.eneitys.ChangeMessageListBean

/**
 * toMutableList copies the list, so later changes to the caller's list are not seen here.
 */
class ChangeMessageAdapter (data:List<ChangeMessageListBean>): BaseMultiItemQuickAdapter<ChangeMessageListBean, BaseViewHolder>(data.toMutableList()){
    init {
        addItemType(0, R.layout.message_item_change_message)
        addItemType(1, R.layout.message_item_change_message)
    }
    override fun convert(holder: BaseViewHolder, item: ChangeMessageListBean) {

    }
}
