/*
 * Callback for marking the image at the current position as checked.
 */
package com.dalreria.broker.app.widget.interfaces

/**
 * Description: 设置当前位置图片选中监听
 */
interface OnCheckImageListener {
    fun onCheck()
}
