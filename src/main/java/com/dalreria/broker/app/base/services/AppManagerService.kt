package com.dalreria.broker.app.base.services

import com.alibaba.android.arouter.facade.template.IProvider
import com.dalreria.broker.app.base.BaseApplication

/**
 * 描述：应用程序初始化服务接口
 *
 */
interface AppManagerService : IProvider {
    /**
     * 应用初始化
     */
    fun appInit(application: BaseApplication)
}
