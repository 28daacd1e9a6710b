/*
 * Turns JSON into objects with a lazily built Moshi instance and turns objects into JSON with a
 * separate Gson instance. Every parse and parseList overload catches any exception, logs it
 * through XZLog and returns null or an empty list instead of throwing. The companion object is
 * itself an XZJson, so callers can use the class name as a shared instance.
 */
package com.valravia.xzkit.core.json

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.lantelor.base.log.XZLog
import java.lang.reflect.Type
import okio.BufferedSource

open class XZJson {

    /**
     * Used only by toJson, so parsing and writing may follow different naming and null rules.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * Built once on first use; the custom factory is registered before build so its adapters join
     * every lookup.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder()
            .add(XZKotlinJsonAdapterFactory())
            .build()
    }

    fun <T> parse(json: String, clazz: Class<T>): T? {
        return try {
            val adapter = moshi.adapter(clazz)
            adapter.fromJson(json)
        } catch (e: Exception) {
            XZLog.e("XZJson", e)
            null
        }
    }

    /**
     * A Class cannot name List<Foo>, so the parameterized type is built at runtime; a JSON null
     * and any failure both give an empty list.
     */
    fun <T> parseList(json: String, elementClazz: Class<T>): List<T> {
        val type = Types.newParameterizedType(
            List::class.java,
            elementClazz,
        )
        return try {
            val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
            adapter.fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            XZLog.e("XZJson", e)
            emptyList()
        }
    }

    fun <T> toJson(value: T): String {
        return gson.toJson(value)
    }

    /**
     * T is not checked against type; pair it with genericType, e.g. parse<Map<String, Int>>(json,
     * genericType<Map<String, Int>>()).
     */
    fun <T> parse(json: String, type: Type): T? {
        return try {
            val adapter = moshi.adapter<T>(type)
            adapter.fromJson(json)
        } catch (e: Exception) {
            XZLog.e("XZJson", e)
            null
        }
    }

    fun <T> parse(json: BufferedSource, clazz: Class<T>): T? {
        return try {
            val adapter = moshi.adapter(clazz)
            adapter.fromJson(json)
        } catch (e: Exception) {
            XZLog.e("XZJson", e)
            null
        }
    }

    fun <T> parseList(json: String, elementType: Type): List<T> {
        val type = Types.newParameterizedType(
            List::class.java,
            elementType,
        )
        return try {
            val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
            adapter.fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            XZLog.e("XZJson", e)
            emptyList()
        }
    }

    fun <T> parseList(json: BufferedSource, elementClazz: Class<T>): List<T> {
        val type = Types.newParameterizedType(
            List::class.java,
            elementClazz,
        )
        return try {
            val adapter: JsonAdapter<List<T>> = moshi.adapter(type)
            adapter.fromJson(json) ?: emptyList()
        } catch (e: Exception) {
            XZLog.e("XZJson", e)
            emptyList()
        }
    }

    // Shared instance, so the methods can be called as XZJson.parse(...)
    companion object : XZJson()
}

/**
 * The anonymous TypeToken subclass keeps the full reified type, so List<String> stays
 * parameterized rather than raw.
 */
inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type
