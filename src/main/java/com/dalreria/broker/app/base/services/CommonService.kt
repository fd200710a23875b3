package com.dalreria.broker.app.base.services

import com.alibaba.android.arouter.facade.template.IProvider
import com.dalreria.broker.app.base.bean.CusterParam

/**
 * 描述：公用服务接口
 *
 */
interface CommonService : IProvider {
    /**
     * 退出登录操作
     */
    fun logOut()
    /**
     * 新客户 跳入弹出筛查
     *
     */
    fun filterNewFragment(requestCode: Int, filterInfo: CusterParam)
}
