/*
 * One message tab entry, holding its title and an unread count that defaults to zero.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

/**
 *
 * @Description:消息底部tab
 */
class InteractionTabBean {
   var title: String? = ""
   var unReadNum : Int = 0
}
