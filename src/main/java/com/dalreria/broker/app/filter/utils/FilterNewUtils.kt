/*
 * Builds the configuration for the filter screen. DateTypeEmum turns a numeric time code into a
 * DateTypeEmum constant. getFilterTimeBena fills a FilterTime with the title, hint, search and
 * clear flags and the time options for CusterParam.filterType. The option codes it adds (2, 3, 4,
 * 7, 8) are codes DateTypeEmum maps explicitly, so a selected option can be turned back into a
 * constant, for example 3 → WEEK.
 */
package com.dalreria.broker.app.filter.utils

import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.filter.emum.DateTypeEmum
import com.dalreria.broker.app.filter.mvvm.entity.FilterTime
import com.dalreria.broker.app.filter.mvvm.entity.FilterTimeBean

class FilterNewUtils {


    companion object {

        /**
         * Codes 0, 1, 6 and any other unlisted value fall back to MONTH, so the "全部" option (code
         * 0) also resolves to MONTH.
         */
        fun DateTypeEmum(timeType: Int) :DateTypeEmum {
            var dateTypeEmum = when (timeType) {
                2 -> {
                    DateTypeEmum.TODAY
                }
                3 -> {
                    DateTypeEmum.WEEK
                }
                4 -> {
                    DateTypeEmum.MONTH
                }
                7 -> {
                    DateTypeEmum.LASTWEEK
                }
                8 -> {
                    DateTypeEmum.LASTMONTH
                }
                5 -> {
                    DateTypeEmum.YEAR
                }
                else -> {
                    DateTypeEmum.MONTH
                }
            }
            return dateTypeEmum
        }

        fun getFilterTimeBena(custerParam: CusterParam) : FilterTime{
            // Defaults are set before the switch, and each case only overrides what differs. The
            // timeType from the parameter is copied unchanged.
            var filterTime = FilterTime()
            filterTime.hintText = "搜索客户特征、手机号、姓名、备注"
            filterTime.titleName = "筛选"
            filterTime.timeType = custerParam.timeType
            when (custerParam.filterType) {
                0 -> {
                    // With the safe call, the add is skipped without error if filterTimeBean is
                    // null.
                    filterTime?.filterTimeBean?.add(FilterTimeBean(0, "全部"))
                }
                1 -> {
                    //客户管理
                    filterTime.isClearClick = true
                    filterTime?.titleName = "客户筛选"
                    filterTime?.filterTimeBean?.add(FilterTimeBean(0, "全部"))
                }
                // Report types start with "今日" (code 2) instead of "全部".
                2, 3 -> {
                    //客户报备
                    filterTime?.titleName = "客户筛选"
                    filterTime?.hintText = "请输入客户姓名、电话"
                    filterTime?.filterTimeBean?.add(FilterTimeBean(2, "今日"))
                }
                4 -> {
                    //订单
                    filterTime?.titleName = "订单筛选"
                    filterTime?.hintText = "输入姓名、电话、订单号查询"
                    filterTime?.filterTimeBean?.add(FilterTimeBean(0, "全部"))
                }
                5 -> {
                    //奖金
                    filterTime?.titleName = "筛选"
                    filterTime?.hintText = "输入经纪人姓名/电话、奖励金单号"
                    filterTime?.filterTimeBean?.add(FilterTimeBean(0, "全部"))
                }
                6 -> {
                    //楼盘分销
                    filterTime?.isShowSearch = false
                    filterTime.isClearClick = true
                    filterTime?.filterTimeBean?.add(FilterTimeBean(0, "全部"))
                }
                // Types 7 and 8 share the hint and the last-week and last-month options. Only type
                // 8 also hides the search box.
                7 ,8-> {
                    if (custerParam.filterType==8){
                        filterTime?.isShowSearch = false
                    }
                    filterTime?.hintText = "请输入姓名（备注）、电话 "
                    filterTime?.filterTimeBean?.add(FilterTimeBean(0, "全部"))
                    filterTime?.filterTimeBean?.add(FilterTimeBean(7, "上周"))
                    filterTime?.filterTimeBean?.add(FilterTimeBean(8, "上月"))
                }
                else -> {

                }
            }
            // These two are appended after the switch for every type, including unmatched ones.
            // Type 7 therefore yields 全部, 上周, 上月, 本周, 本月, and an unmatched type yields only 本周,
            // 本月.
            filterTime?.filterTimeBean?.add(FilterTimeBean(3, "本周"))
            filterTime?.filterTimeBean?.add(FilterTimeBean(4, "本月"))
            return filterTime!!
        }

    }



}
