/*
 * A result record for an initiator, with its Tencent IM account plus profile, relationship and
 * follow fields. Strings default to empty and numbers to zero.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

/**
 *
 * @Description:发起人腾讯id
 */
class InitiatorTencentImResultBean {
    var initiatorTencentImAccount = ""
    var relationship = ""
    var userTarget = 0
    var userTel = ""
    var nickname = ""
    var headUrl = ""
    var brokerUserId = ""
    var focusFlag = 0
}
