/*
 * Pairs the like summary with the comment summary, and either may be null.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class GreatListBean {
    var thump: GreatBean? = null   //点赞
    var comment: GreatBean? = null   //评论
}
