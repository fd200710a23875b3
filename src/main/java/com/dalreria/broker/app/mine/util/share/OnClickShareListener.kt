/*
 * Callback contract for the share sheet, with one method per option, called after the sheet
 * closes.
 */
package com.dalreria.broker.app.mine.util.share

interface OnClickShareListener {

    fun onPrivateSendClick()

    fun onWXFriendShareClick()

    fun onWXFriendCircleShareClick()

    fun onWeiBoShareClick()

    fun onQQFriendShareClick()

    fun onDouYinShareClick()

    fun onCopyLinkClick()

}
