/*
 * Every property is nullable and starts as null, so any field the page leaves out stays null.
 */
package com.dalreria.broker.app.base.ui.mvvm.eneitys

/**
 * 网页分享的内容（h5 通过 ryShare 传入）
 */
class ShareWxBean {
    var activityPagePicUrl: String? = null //活动页图片
    var qrCodeImgBase64: String? = null //二维码图片（base64）
    var imgUrl: String? = null
    var subTitle: String? = null
    var url: String? = null
    var title: String? = null
    var name: String? = null
    var tel: String? = null
}
