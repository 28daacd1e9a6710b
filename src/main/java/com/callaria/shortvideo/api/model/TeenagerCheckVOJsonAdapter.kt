/*
 * Reads and writes TeenagerCheckVO's single teenagerDetail key, passing the nested object to the
 * TeenagerDetail adapter that Moshi supplies. A one-bit mask records whether the key was read.
 * When the key was not read, the cached defaults constructor is called by reflection so the
 * class's own default applies.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeenagerCheckVOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeenagerCheckVO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("teenagerDetail")

    private val teenagerDetailAdapter: JsonAdapter<TeenagerDetail> =
            moshi.adapter(TeenagerDetail::class.java, emptySet(), "teenagerDetail")

    @Volatile
    private var constructorRef: Constructor<TeenagerCheckVO>? = null

    /**
     * 37 is the length of "GeneratedJsonAdapter(TeenagerCheckVO)".
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TeenagerCheckVO").append(')')
    }

    override fun fromJson(reader: JsonReader): TeenagerCheckVO {
        var teenagerDetail: TeenagerDetail? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null teenagerDetail in the JSON throws rather than using the default.
                    teenagerDetail = teenagerDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teenagerDetail", "teenagerDetail", reader)
                    mask = mask and ((1 shl 0).inv())
                }
            }
        }
        reader.endObject()
        // -2 is -1 with bit 0 cleared, so this holds only when teenagerDetail was present. For an
        // empty object the mask stays -1, and the defaults constructor receives null with bit 0
        // set, building TeenagerDetail() instead.
        return if (mask == -2) {
            // All parameters with defaults are set, invoke the constructor directly
            TeenagerCheckVO(
                teenagerDetail = teenagerDetail as TeenagerDetail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            this.constructorRef ?: TeenagerCheckVO::class.java.getDeclaredConstructor(TeenagerDetail::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            constructorRef!!.newInstance(
                teenagerDetail, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TeenagerCheckVO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("teenagerDetail")
        // The nested object is always written, even when it equals the default.
        teenagerDetailAdapter.toJson(writer, value_.teenagerDetail)
        writer.endObject()
    }
}
