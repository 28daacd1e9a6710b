/*
 * Puts two JSON libraries behind one shared object: Gson writes values out, and a Moshi instance
 * with two custom adapter factories reads them in. Each parse overload asks Moshi for an adapter
 * by class or by reflective type. Any Exception becomes a logged error and a null result, or an
 * empty list for the list forms, so callers must treat null or empty as failure. The companion
 * object extends the class, so calls written as XZJson.parse(...) all go to one shared instance.
 */
package com.callaria.audioplayer.json

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.network.moshi.DefaultIfNullFactory
import com.callaria.superclass.network.moshi.EnumJsonAdapterFactory
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okio.BufferedSource
import java.lang.reflect.Type

open class XZJson {

    companion object : XZJson()

    /**
     * Lazy, so neither library is built until the first call that needs it.
     */
    private val gson: Gson by lazy {
        Gson()
    }
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(DefaultIfNullFactory())
            .add(EnumJsonAdapterFactory())
            .build()
    }

    fun <T> toJson(value: T): String {
        return gson.toJson(value)
    }

    fun <T> parse(json: String, clazz: Class<T>): T? {
        return try {
            moshi.adapter(clazz).fromJson(json)
        } catch (e: Exception) {
            MyLogger.e("XZJson", e.toString())
            null
        }
    }

    fun <T> parse(json: BufferedSource, clazz: Class<T>): T? {
        return try {
            moshi.adapter(clazz).fromJson(json)
        } catch (e: Exception) {
            MyLogger.e("XZJson", e.toString())
            null
        }
    }

    fun <T> parse(json: String, type: Type): T? {
        return try {
            moshi.adapter<T>(type).fromJson(json)
        } catch (e: Exception) {
            MyLogger.e("XZJson", e.toString())
            null
        }
    }

    fun <T> parseList(json: String, elementClazz: Class<T>): List<T> {
        // In Kotlin, MutableList::class.java is java.util.List, so this asks Moshi for a List
        // adapter of the given element class.
        val type = Types.newParameterizedType(MutableList::class.java, elementClazz)
        return try {
            // A top-level JSON null parses to null, which also becomes an empty list here.
            moshi.adapter<List<T>>(type).fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            MyLogger.e("XZJson", e.toString())
            emptyList()
        }
    }

    fun <T> parseList(json: BufferedSource, elementClazz: Class<T>): List<T> {
        val type = Types.newParameterizedType(MutableList::class.java, elementClazz)
        return try {
            moshi.adapter<List<T>>(type).fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            MyLogger.e("XZJson", e.toString())
            emptyList()
        }
    }

    fun <T> parseList(json: String, elementType: Type): List<T> {
        val type = Types.newParameterizedType(MutableList::class.java, elementType)
        return try {
            moshi.adapter<List<T>>(type).fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            MyLogger.e("XZJson", e.toString())
            emptyList()
        }
    }
}
