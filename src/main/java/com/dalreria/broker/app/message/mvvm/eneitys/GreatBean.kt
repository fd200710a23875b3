/*
 * Holds one like or comment summary: icon, title, unread count, description and times.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class GreatBean {
   var icon = 0
   var title: String? = ""
   var unReadNum = 0//未读消息数量
   var jpushDescribe: String? = ""//点赞消息描述
   var timeDesc: String? = ""//时间
   var time: String? = ""//时间
}
