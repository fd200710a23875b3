/*
 * ARouter provider contract with one hook, run after a successful login.
 */
package com.dalreria.broker.app.base.services

import com.alibaba.android.arouter.facade.template.IProvider

interface ShareManagerService:IProvider {
    /**
     * 登录成功后的处理
     */
    fun login()
}
