/*
 * Carries only the initiator's Tencent IM account, which defaults to an empty string.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

/**
 *
 * @Description:发起人腾讯id
 */
class InitiatorTencentImBean {
    var initiatorTencentImAccount = ""
}
