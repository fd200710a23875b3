/*
 * Holds the string keys for unread-count and page events. They are mutable vars, so reassigning
 * one changes it for every user.
 */
package com.dalreria.broker.app.message.utils

interface AttributeInterface {

    companion object {

        //腾讯聊天 未读信息推送
        var Update_im_unrend = "Update_im_unrend"

        var remove_unread = "Remove_unread"

        //tab 未读信息推送
        var update_tab_unrend = "Update_tab_unrend"

        var page_resume = "Page_resume"

        var conversation_result = "conversation_result"


    }
}
