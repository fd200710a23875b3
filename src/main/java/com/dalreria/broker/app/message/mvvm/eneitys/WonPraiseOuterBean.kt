package com.dalreria.broker.app.message.mvvm.eneitys

/**
 * Binds BasePageListBean to InteractionMessageListBean so a page of items has a concrete item
 * type.
 */
class WonPraiseOuterBean : BasePageListBean<InteractionMessageListBean>()
