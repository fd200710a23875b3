/*
 * A user entry with profile fields, where focusStatus starts at 1 and every other number starts at
 * 0.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class InterestedListBean {
    var focusStatus  = 1//是否关注
    var userTarget = 0
    var brokerUserId = ""
    var headUrl = ""
    var name = ""
    var brokerAuthAddress = ""
}
