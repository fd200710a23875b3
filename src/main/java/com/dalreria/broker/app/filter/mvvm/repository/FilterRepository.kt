/*
 * Maps a filter screen type to a server path and posts to it, parsing the reply as
 * ReportFilterSelectedBean and delivering it to the caller's CallBack.
 */
package com.dalreria.broker.app.filter.mvvm.repository

import com.dalreria.broker.app.filter.mvvm.entity.ReportFilterSelectedBean
import com.dalreria.comm.library.live.BaseRepository
import com.dalreria.comm.library.live.interfaces.CallBack

class FilterRepository : BaseRepository() {

    /**
     * 页面筛选
     */
    fun fetchReportFilter(filterType:Int, callback: CallBack?) {
        // Several types share a path; for example, types 2 and 3 both use "house/reportScreening".
        // Type 5 and any unlisted type produce an empty path, which is still passed to sendPost.
        val url = when (filterType) {
            1 -> {
                //客户管理
                "customer/customer/getcustomersearchcondition"
            }
            2 ,3-> {
                //报备
                "house/reportScreening"
            }
            4 -> {
                //订单
                "order/myOrderSerchCondiction"
            }
            6 -> {
                //楼盘分销
                "distribution/shareScreening"
            }
            7 ,8-> {
                //团队数据
                "team/memberScreening"
            }

            else -> {
                ""
            }
        }



        // No request body is sent. The response is parsed into ReportFilterSelectedBean before the
        // callback receives it.
        sendPost(url, null, ReportFilterSelectedBean::class.java, callback)
    }

}
