package com.dalreria.broker.app.message.mvvm.eneitys

class InteractionMessageListBean {
    var userTarget = 0
    var focusFlag = 0
    var shopbrokerFlag = 0
    var type = ""//类型
    var brokerUserId = ""//id
    var headUrl = ""//头像
    var name = ""//用户名
    var brokerCircleCommentId = ""//视频评论id
    var commentContent = ""//评论内容
    /**
     * Parent fields describe the comment being replied to, beside this item's own comment.
     */
    var parentBrokerCircleCommentId = ""//被评论id
    var parentCommentContent = ""//被评论内容
    var videoDescription = ""//视频标题
    var videoCover = ""//视频封面
    var videoId = ""
    var createTime = ""//创建时间
    var createTimeDsc = ""//时间间隔描述
}
