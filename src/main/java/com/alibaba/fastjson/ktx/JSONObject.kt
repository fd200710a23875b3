/*
 * Subclass of fastjson's JSONObject that re-declares the map members with nullable String keys. It
 * adds a companion check for whether text parses to a JSON object. The no-argument constructor
 * passes false, which builds an unordered map.
 */
package com.alibaba.fastjson.ktx

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException

open class JSONObject : com.alibaba.fastjson.JSONObject {
    constructor() : this(false)
    constructor(ordered: Boolean) : super(ordered)
    //keySet
    override val keys: MutableSet<String> get() = super.keys
    //containsKey
    override fun containsKey(key: String?): Boolean = super.containsKey(key)
    //get
    override operator fun get(key: String?): Any? = super.get(key)
    //getOrDefault
    override fun getOrDefault(key: String?, defaultValue: Any?): Any? = super.getOrDefault(key, defaultValue)
    //values
    override val values: MutableCollection<Any> get() = super.values
    //size
    override val size: Int get() = super.size
    //entrySet
    override val entries: MutableSet<MutableMap.MutableEntry<String, Any>> get() = super.entries
    //remove
    override fun remove(key: String?): Any? = super.remove(key)
    override fun remove(key: String?, value: Any?): Boolean = super.remove(key, value)

    companion object {
        fun isValidObject(text: String?): Boolean {
            // Null or empty text returns false without parsing.
            if (text == null || text.isEmpty()) return false
            // A JSONException from parsing counts as invalid instead of propagating to the caller.
            return try {
                val obj = JSON.parseObject(text)
                // Passes only for a non-null parse result that is one of the two JSONObject types.
                obj != null && (obj is com.alibaba.fastjson.JSONObject || obj is JSONObject)
            } catch (e: JSONException) {
                false
            }

        }
    }

}
