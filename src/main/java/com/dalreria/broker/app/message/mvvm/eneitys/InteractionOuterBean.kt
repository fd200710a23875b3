/*
 * A page of interaction messages, reusing BasePageListBean's paging fields with
 * InteractionMessageListBean items.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

class InteractionOuterBean : BasePageListBean<InteractionMessageListBean>()
