/*
 * A generic paging envelope holding page counters, totals and a list that starts empty rather than
 * null.
 */
package com.dalreria.broker.app.message.mvvm.eneitys

open class BasePageListBean<T>{
    var pageNum : Int = 0
    var pageSize : Int = 0
    var total : Int = 0
    var totalPage : Int = 0
    var list : ArrayList<T> = arrayListOf<T>()
}
