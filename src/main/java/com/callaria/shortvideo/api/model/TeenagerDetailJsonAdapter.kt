/*
 * Reads and writes TeenagerDetail's one Boolean key, publishLimit. Reading clears bit 0 of a mask
 * when the key appears, and the constructor is then called directly. Otherwise a cached reflective
 * defaults constructor applies the class's default of false.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeenagerDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeenagerDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("publishLimit")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "publishLimit")

    @Volatile
    private var constructorRef: Constructor<TeenagerDetail>? = null

    /**
     * 36 is the length of "GeneratedJsonAdapter(TeenagerDetail)".
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TeenagerDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): TeenagerDetail {
        // false here is only a placeholder; when the key is missing, bit 0 stays set and the
        // constructor's own default is used instead.
        var publishLimit: Boolean? = false
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for publishLimit throws instead of defaulting.
                    publishLimit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishLimit", "publishLimit", reader)
                    mask = mask and ((1 shl 0).inv())
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, which is not -2, so the reflective path runs;
        // {"publishLimit":true} gives -2 and the direct call.
        return if (mask == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            TeenagerDetail(
                publishLimit = publishLimit as Boolean
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            this.constructorRef ?: TeenagerDetail::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The defaults constructor takes the value, the mask and a null marker, matching the
            // parameter types looked up above.
            constructorRef!!.newInstance(
                publishLimit, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TeenagerDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("publishLimit")
        booleanAdapter.toJson(writer, value_.publishLimit)
        writer.endObject()
    }
}
