package com.prinolor.app.time.picker.adapter

/**
 * The items of a WheelView.
 */
interface WheelAdapter<T> {

    fun getItemsCount(): Int

    fun getItem(index: Int): T
}
