/*
 * A ShareBean with two extra nullable strings, both starting empty.
 */
package com.dalreria.broker.app.share.bean

import com.dalreria.app.lib.wxshare.ShareBean

class BrokerShareBean: ShareBean() {

    var actionUrl: String? = ""

    //远程图片地址
    var shareImageUrl: String? = ""

}
