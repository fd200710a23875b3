/*
 * Turns a list of role numbers into badge beans shown beside the avatar, one per recognised role,
 * in input order.
 */
package com.dalreria.broker.app.mine.util

import com.dalreria.broker.app.mine.R
import com.dalreria.broker.app.mine.mvvm.eneitys.AdapterCertificationBean

class UserUtil {


    companion object {

        /**
         * 获取头像旁边的等级标识
         */
        fun getCertificationList(roleList: List<Int>): List<AdapterCertificationBean> {
            val list: MutableList<AdapterCertificationBean> = ArrayList()
            for (role in roleList) {
                val roleId: Int = when (role) {
                    1 -> R.mipmap.mine_marking1
                    2 -> R.mipmap.mine_marking2
                    3 -> R.mipmap.mine_marking3
                    4 -> R.mipmap.mine_marking4
                    5 -> R.mipmap.mine_marking5
                    else -> {
                        // 0 marks roles outside 1 to 5, and the roleId > 0 check then skips them,
                        // so [2, 7, 5] yields beans for mine_marking2 and mine_marking5 only.
                        0
                    }
                }
                if (roleId > 0) {
                    val bean = AdapterCertificationBean(roleId)
                    list.add(bean)
                }
            }
            return list
        }
    }

}
