package com.dalreria.broker.app.home.mvvm.eneitys

/**
 * One user in search results; focusFlag and userTarget are numeric codes listed inline.
 */
class SearchUserItemBean(
    var brokerUserId:String,
    var headUrl:String,
    var name:String,
    var focusFlag:Int,//是否关注 0:未关注 1:关注
    var userTarget:Int, //身份 1:项目经纪人 2：内部人 3：项目代表
    var tencentImAccount:String

)
