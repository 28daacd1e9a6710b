/*
 * Reads and writes DelCommentData as a JSON object with the single key remainCount. fromJson uses
 * a one-bit mask to record whether that key was seen: if it was, the primary constructor is
 * called; if not, the Kotlin defaults constructor is looked up once, cached, and called so that
 * the class's default applies.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class DelCommentDataJsonAdapter(moshi: Moshi) : JsonAdapter<DelCommentData>() {
    @Volatile private var constructorRef: Constructor<DelCommentData>? = null
    private val options: JsonReader.Options = JsonReader.Options.of("remainCount")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "remainCount")

    /**
     * The capacity of 36 matches the label's length: 21 for the prefix, 14 for DelCommentData and
     * 1 for the parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("DelCommentData").append(')')
    }

    override fun fromJson(reader: JsonReader): DelCommentData {
        // This starts at 0L rather than null, because it goes to a primitive long parameter of
        // newInstance.
        var remainCount: Long? = 0L
        var namedBitmap = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    remainCount = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remainCount", "remainCount", reader)
                    namedBitmap = namedBitmap and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                else -> Unit
            }
        }
        reader.endObject()
        // -1 with bit 0 cleared is -2, which means remainCount was read and is non-null.
        if (namedBitmap == -2) {
            return DelCommentData(remainCount = remainCount!!)
        }
        // The parameter order is the long value, the int mask, then the marker; the constructor is
        // cached after the first lookup.
        val localConstructor = this.constructorRef ?: DelCommentData::class.java
            .getDeclaredConstructor(java.lang.Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        return localConstructor.newInstance(remainCount, namedBitmap, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: DelCommentData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("remainCount")
        longAdapter.toJson(writer, value_.remainCount)
        writer.endObject()
    }
}
