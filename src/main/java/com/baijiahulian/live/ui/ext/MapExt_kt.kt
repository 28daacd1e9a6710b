/*
 * Serializes a map to pretty-printed JSON, keeping null values, and returns null for a null map or
 * when serialization throws.
 */
package com.baijiahulian.live.ui.ext

import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

fun Map<*, *>?.toJson(): String? {
    val gson = GsonBuilder().setPrettyPrinting().serializeNulls().create()
    var jsonString: String? = null
    try {
        if(this != null) {
            val params = this
            jsonString = gson.toJson(params)
        }
    } catch (e: JsonSyntaxException) {
        e.printStackTrace()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return jsonString
}
