/*
 * Wraps one shared Gson that reads and writes lightning messages. Every protocol conversion goes
 * through it, so endpoints keep their wire form both ways.
 */
package com.zenberix.live.infs.net.lightning.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.zenberix.live.infs.net.lightning.model.EndPoint
import java.lang.reflect.Type

/**
 * The lightning protocol's Gson: an endpoint goes over the wire as its path ("/ionstore/put").
 */
internal object GsonUtil {
    /**
     * Built once and reused. The adapter covers only EndPoint; every other type uses Gson's
     * default handling.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(EndPoint::class.java, object : TypeAdapter<EndPoint>() {
            override fun write(out: JsonWriter, value: EndPoint?) {
                if (value == null) out.nullValue() else out.value(value.value)
            }

            override fun read(reader: JsonReader): EndPoint? {
                // A JSON null must be consumed with nextNull before returning, or the reader stays
                // stuck on that token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    return null
                }
                val path = reader.nextString()
                // A path that matches no endpoint becomes UNKNOWN, so the rest of the message
                // still parses.
                return EndPoint.values().firstOrNull { it.value == path } ?: EndPoint.UNKNOWN
            }
        })
        .create()

    fun toJson(src: Any?): String = gson.toJson(src)

    fun <T> fromJson(src: String, clazz: Class<T>): T = gson.fromJson(src, clazz)

    /**
     * Converts an already parsed tree, as when the "result" element of a ResModel's data object is
     * read.
     */
    fun <T> fromJsonObject(src: JsonElement, clazz: Class<T>): T = gson.fromJson(src, clazz)

    fun <T> fromJsonObject(src: JsonElement, typeOfT: Type): T = gson.fromJson(src, typeOfT)
}
