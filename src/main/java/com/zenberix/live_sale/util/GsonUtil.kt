/*
 * Wraps one shared Gson instance built with default settings. Callers use it to parse JSON strings
 * or JSON trees into a Class or a reflected Type, and to turn any object back into a JSON string.
 */
package com.zenberix.live_sale.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

object GsonUtil {
    private val gson: Gson = GsonBuilder().create()
    fun <T> fromJson(src: String, clazz: Class<T>): T{
        return gson.fromJson(src, clazz)
    }
    fun <T> fromJsonObject(src: JsonElement, clazz: Class<T>): T {
        return gson.fromJson(src, clazz)
    }
    fun toJson(src: Any?): String {
        return gson.toJson(src)
    }
    /**
     * Use this Type overload for generic targets such as a list of models, because a plain Class
     * carries no type arguments.
     */
    fun <T> fromJson(src: String, typeOfT: Type?): T {
        return gson.fromJson(src, typeOfT)
    }

    fun <T> fromJsonObject(src: JsonElement, typeOfT: Type?): T {
        return gson.fromJson(src, typeOfT)
    }

    fun <T> fromJsonObject(result: JsonObject, classOfT: Class<T>): T {
        return gson.fromJson(result, classOfT)
    }
}
