/*
 * Converts TipDetail to and from a JSON object with the keys tipTitle and tipContent. fromJson
 * reads the object once, saving each known field and clearing its bit in a mask. It then builds
 * the result with the plain constructor when both fields arrived, or otherwise with a cached
 * reflective defaults constructor that fills the missing fields with their declared defaults.
 * toJson always writes both keys in a fixed order.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TipDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TipDetail>() {
    /**
     * selectName returns 0 or 1 from a key's position in this list, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tipTitle",
            "tipContent")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "tipTitle")

    /**
     * Volatile, so a constructor cached by one thread is seen by the others; a race only repeats
     * the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<TipDetail>? = null

    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("TipDetail").append(')') }

    override fun fromJson(reader: JsonReader): TipDetail {
        var tipTitle0: String? = null
        var tipContent0: String? = null
        // Starts with every bit set; bit 0 is tipTitle and bit 1 is tipContent, and a bit still
        // set tells the defaults constructor to use that field's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to the default; a repeated
                    // key overwrites the earlier value.
                    tipTitle0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipTitle",
                            "tipTitle", reader)
                    // Clear the bit of a parameter that was read
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    tipContent0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tipContent",
                            "tipContent", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading both keys gives -1 and ~1 and ~2 = ~3 (-4), while reading only tipTitle
        // leaves -2, so tipContent becomes empty.
        return if (mask0 == 0x00000003.inv()) {
            // All parameters with defaults are set, invoke the constructor directly
            TipDetail(
                tipTitle = tipTitle0!!,
                tipContent = tipContent0!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor; lazily look it up.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val localConstructor: Constructor<TipDetail> = this.constructorRef ?:
                    TipDetail::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            localConstructor.newInstance(
                /* tipTitle = */ tipTitle0,
                /* tipContent = */ tipContent0,
                /* mask0 = */ mask0,
                /* DefaultConstructorMarker = */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: TipDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tipTitle")
        stringAdapter.toJson(writer, value_.tipTitle)
        writer.name("tipContent")
        stringAdapter.toJson(writer, value_.tipContent)
        writer.endObject()
    }
}
