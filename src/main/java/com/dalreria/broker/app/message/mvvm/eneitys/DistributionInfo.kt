package com.dalreria.broker.app.message.mvvm.eneitys

/**
 * One expiry or allocation reminder (DqFragment, FpFragment); the web page of its report opens on a tap.
 */
class DistributionInfo {
    var noticeTitle: String? = null
    var noticeTime: String? = null
    var descript: String? = null
    var reportDetailUrl: String? = null
}
