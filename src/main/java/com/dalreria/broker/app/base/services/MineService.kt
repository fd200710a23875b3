package com.dalreria.broker.app.base.services

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * describe:我的页面服务
 */
interface MineService : IProvider {
    /**
     * 跳到佣金详情
     */
    fun commission()
    /**
     * 跳到小额零钱
     */
    fun smallChange()

    /**
     * 进入个人主页
     */
    fun personalHomePage(userId: String?, userTarget: String?)
}
