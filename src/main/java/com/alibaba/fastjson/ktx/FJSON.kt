/*
 * Kotlin extension helpers over fastjson's static JSON API: parse strings to objects, arrays or
 * typed values, serialize any value, and build or validate this package's JSONObject.
 */
package com.alibaba.fastjson.ktx

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.parser.Feature

/**
 * Description: fastJson 扩展函数
 */

fun String?.parseObject(): com.alibaba.fastjson.JSONObject? = JSON.parseObject(this)
fun String?.parseArray(): JSONArray? = JSON.parseArray(this)

/**
 * Reified T supplies the target class, and OrderedField keeps object fields in source order.
 */
inline fun <reified T> String.to(): T = JSON.parseObject(this, T::class.java, Feature.OrderedField)

fun jsonObject() = JSONObject()
fun String?.isJSONObject() = JSONObject.isValidObject(this)
fun Any?.toJSON(): Any? = JSON.toJSON(this)
fun Any?.toJSONString(): String? = JSON.toJSONString(this)

inline fun <reified T> String.parseArray_2() = JSON.parseArray(this,T::class.java)
inline fun <reified T> String.parseObject_2() = JSON.parseObject(this, T::class.java, Feature.OrderedField)
