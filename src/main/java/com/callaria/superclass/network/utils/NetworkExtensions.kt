/*
 * Turns an object into a Map<String, Any> by writing it to JSON with Moshi (using Kotlin
 * reflection) and parsing that JSON back as a map; a null parse result or any exception gives an
 * empty map.
 */
package com.callaria.superclass.network.utils

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.Type

fun Any.toMapByMoShi(): Map<String,Any> = try {
    // A new Moshi instance is built on every call.
    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    val moShiMap = moshi.adapter<Any>(this::class.java as Type)
        .toJson(this)
        .let { body ->
            moshi.adapter<Map<String,Any>>(
                Types.newParameterizedType(Map::class.java,String::class.java,Object::class.java)
            ).fromJson(body)
        }
    moShiMap ?: emptyMap()
} catch (e:Exception) {
    emptyMap()
}
