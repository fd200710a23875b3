/*
 * A message list row used as a multi-item adapter entity, carrying an icon, title, description,
 * unread count, time and reward.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

import com.chad.library.adapter.base.entity.MultiItemEntity

class MessageListBean : MultiItemEntity {
    var imageId = 0
    var title = ""
    var jpushDescribe = ""
    var unReadNum = 0
    var time = ""
    var rewardAmount = ""
    var plusStatus = 0
    /**
     * The type is always 0, so every row maps to one view type.
     */
    override val itemType: Int
        get() = 0
}
