/*
 * Callback that reports which image downloads have finished so far.
 */
package com.dalreria.broker.app.widget.interfaces

/**
 * Descriptions: 下载完成监听
 */
interface OnDownLoadListener {
    fun onDownLoad(indexList: ArrayList<Int>)
}
