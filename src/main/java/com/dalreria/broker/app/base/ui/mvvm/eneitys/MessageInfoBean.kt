/*
 * Mutable holder for one chat message, covering text, video and user-card fields. The no-argument
 * constructor leaves messageType and type at 0, which matches MSG_TYPE_TEXT. The second
 * constructor builds a custom user-card message and fills only the user fields.
 */
package com.dalreria.broker.app.base.ui.mvvm.eneitys

/**
 * 发送的消息
 */
class MessageInfoBean {
    var messageType: Int = 0
    /**
     * A separate code from messageType: it stays 0 by default, and the user-card constructor sets
     * it to 4.
     */
    var type: Int = 0;

    // 消息类型  0  纯文本  32图片  48语音 64视频
    //视频数据
    var videoID: String? = null //视频ID（进入视频详情使用的ID）
    var videoAuthorAvatar: String? = null //视频作者头像
    var videoAuthorNickName: String? = null //     视频作者昵称
    var videoAuthorIdentity: Int? = null //       视频作者经纪人身份
    var videoScreenCoverPath: String? = null //  视频预览图
    var videoLocation: String? = null //   视频地址
    var videoContent: String? = null //  视频描述
    var textContent: String? = null //  聊天文本内容
    var userID: String? = null
    var userNickName: String? = null
    var userAvatar: String? = null
    var userDec: String? = null
    var userTag: String? = null//公司机构
    var userHomeId: String? = null//当前选中的归属城市的id


    constructor() {}

    /**
     * Produces messageType 0x80 (128) with type 4; the video and text fields stay null.
     */
    constructor(userID: String?, userNickName: String?, userAvatar: String?, userDec: String?, userTag: String?, userHomeId: String?) {
        this.messageType = MSG_TYPE_CUSTOM
        this.type = 4
        this.userID = userID
        this.userNickName = userNickName
        this.userAvatar = userAvatar
        this.userDec = userDec
        this.userTag = userTag
        this.userHomeId = userHomeId
    }

    companion object {

        const val MSG_TYPE_TEXT = 0 // 文本消息
        const val MSG_TYPE_IMAGE = 32 // 图片消息
        const val MSG_TYPE_AUDIO = 48 // 音频消息
        const val MSG_TYPE_VIDEO = 64 // 视频消息
        /**
         * 0x80 is 128, so each kind keeps a distinct value: 0, 32, 48, 64, 128.
         */
        const val MSG_TYPE_CUSTOM = 0x80 // 自定义消息
    }

}
