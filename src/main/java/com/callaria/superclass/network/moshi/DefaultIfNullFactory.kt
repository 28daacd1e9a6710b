/*
 * For @JsonClass types, reads the whole incoming value into a tree first and removes object
 * entries whose value is null. The result goes to the next adapter, which sees those keys as
 * absent rather than as explicit nulls. When fromHome is set, the value is read with
 * safeReadJsonValue instead, and any failure prints its stack trace before being rethrown. Writing
 * is passed straight to the delegate.
 */
package com.callaria.superclass.network.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

class DefaultIfNullFactory(private val fromHome: Boolean = false) : JsonAdapter.Factory {
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (!Types.getRawType(type).isAnnotationPresent(JsonClass::class.java)) {
            return null
        }
        val delegate = moshi.nextAdapter<Any>(this, type, annotations)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                // If this path throws, the stack trace is printed and the exception is passed on
                // to the caller.
                if (fromHome) {
                    try {
                        // 安全地读取JSON值，避免类型转换异常
                        val jsonValue = reader.safeReadJsonValue()
                        // Values that are not objects, such as arrays, scalars or JSON null, give
                        // a null map here and are handed to the delegate unchanged.
                        val map = if (jsonValue is Map<*, *>) {
                            jsonValue.filterValues { it != null }.let { it as? Map<*, *> }
                        } else {
                            null
                        } ?: return delegate.fromJsonValue(jsonValue)
                        return delegate.fromJsonValue(map)
                    } catch (e: Exception) {
                        // 如果解析失败，记录日志并继续抛出异常
                        e.printStackTrace()
                        throw e
                    }
                }
                // 读取JSON值并过滤掉值为null的字段
                val jsonValue = reader.readJsonValue()
                // For example, {"a":1,"b":null} reaches the delegate as {"a":1}, so "b" is handled
                // as a missing field.
                return if (jsonValue is Map<*, *>) {
                    val map = jsonValue.filterValues { it != null }.let { it as? Map<*, *> }
                    delegate.fromJsonValue(map)
                } else {
                    delegate.fromJsonValue(jsonValue)
                }
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                delegate.toJson(writer, value)
            }
        }
    }
}
