/*
 * Holds the chat, message and total unread counts, plus singlePageCount.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class InteractionTabResultBean {
    var chatUnreadNum = 0
    var messageUnreadNum = 0
    var singlePageCount = 0
    var totalUnreadNum = 0
}
