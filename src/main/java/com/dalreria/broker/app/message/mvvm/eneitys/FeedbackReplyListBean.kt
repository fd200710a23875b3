/*
 * A feedback reply entry that holds only a nullable title.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class FeedbackReplyListBean {
    var title: String? = null
}
