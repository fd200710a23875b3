package com.prinolor.app.time.picker.adapter

/**
 * A WheelView adapter over a list; the wheel shows each item's getPickerViewText(), or its toString().
 */
class ArrayWheelAdapter<T>(private val items: List<T>) : WheelAdapter<T> {

    override fun getItemsCount(): Int = items.size

    override fun getItem(index: Int): T = items[index]
}
