/*
 * Holds relative request paths for the endpoints that return custom filter conditions for shares,
 * team data, report status, orders and customers; interface fields are implicitly public static
 * final constants.
 */
package com.dalreria.broker.app.filter.mvvm.api;

public interface ApiFilterURL {


    /*=================自定义筛选接口========================*/

    //自定义筛选 房源分享
    String shareScreening = "distribution/shareScreening";

    //自定义筛选 团队数据
    String memberScreening = "team/memberScreening";

    //自定义筛选 报备状态
    String reportScreening = "house/reportScreening";

    /**
     * 根据不同的筛选参数 获取列表自定义筛选集合
     */
    String myOrderSerchCondiction = "order/myOrderSerchCondiction";

    /**
     * 客户列表自定义筛选
     */
    String getcustomersearchcondition = "customer/customer/getcustomersearchcondition";

}
