/*
 * Turns the next JSON value into plain Kotlin collections and scalars by switching on the peeked
 * token; objects and arrays recurse into this function for every member, so one call consumes
 * exactly one complete value.
 */
package com.callaria.superclass.network.moshi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import java.math.BigDecimal

/**
 * Reads the next JSON value, which may be null
 * @receiver JsonReader
 * @return Any? Map<String, Any?> | List<Any?> | Long | BigDecimal | String | Boolean | null
 * @throws JsonDataException
 */
fun JsonReader.safeReadJsonValue(): Any? {
    return when (peek()) {
        JsonReader.Token.BEGIN_OBJECT -> {
            // A linked map keeps keys in document order; a repeated key overwrites the earlier
            // value.
            val map = linkedMapOf<String, Any?>()
            beginObject()
            while (hasNext()) {
                map[nextName()] = safeReadJsonValue()
            }
            endObject()
            map
        }
        JsonReader.Token.BEGIN_ARRAY -> {
            val list = arrayListOf<Any?>()
            beginArray()
            while (hasNext()) {
                list.add(safeReadJsonValue())
            }
            endArray()
            list
        }
        JsonReader.Token.STRING -> {
            nextString()
        }
        JsonReader.Token.NUMBER -> {
            val string = nextString()
            // A decimal point or exponent gives BigDecimal, e.g. "1.5" or "2e3"; "42" becomes Long
            // 42, while "99999999999999999999" overflows toLong and falls back to BigDecimal.
            if (string.contains('.') || string.contains('e') || string.contains('E')) {
                string.toBigDecimal()
            } else {
                try {
                    string.toLong()
                } catch (e: Exception) {
                    BigDecimal(string)
                }
            }
        }
        JsonReader.Token.BOOLEAN -> {
            nextBoolean()
        }
        JsonReader.Token.NULL -> {
            nextNull<Any>()
        }
        else -> throw JsonDataException("Unexpected token at path $path")
    }
}
