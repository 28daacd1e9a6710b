/*
 * Converts ExpansionInfoData to and from a JSON object with the string keys url and extMessage.
 * fromJson records in a bit mask which keys it read. If both keys were read, it calls the
 * constructor directly. If a key was missing, it calls Kotlin's synthetic defaults constructor
 * through reflection and caches that constructor in constructorRef. toJson always writes both
 * keys.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpansionInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<ExpansionInfoData>() {
    /**
     * selectName returns 0 for url and 1 for extMessage, and -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "extMessage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "url")

    @Volatile
    private var constructorRef: Constructor<ExpansionInfoData>? = null

    override fun toString(): String {
        // 39 is the exact length: a 21-character prefix, the 17-character name and the closing
        // paren.
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("ExpansionInfoData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ExpansionInfoData {
        var url: String? = null
        var extMessage: String? = null
        // Every bit starts set. Bit 0 is cleared once url is read, and bit 1 once extMessage is
        // read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here throws instead of falling back to a default.
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url",
                            "url", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    extMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("extMessage",
                            "extMessage", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The mask goes from -1 to 0xfffffffe after url and to 0xfffffffc after extMessage, so
        // only an object with both keys takes the direct path.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are non-null
            ExpansionInfoData(
                url!!,
                extMessage!!
            )
        } else {
            // Reflection with default parameters
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: ExpansionInfoData::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Each still-set mask bit makes the constructor ignore the null passed for that
            // parameter and use its default. The trailing null fills the marker parameter.
            localConstructor.newInstance(
                url,
                extMessage,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ExpansionInfoData?) {
        // Moshi's nullSafe() wrapper writes JSON null itself before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("extMessage")
        stringAdapter.toJson(writer, value_.extMessage)
        writer.endObject()
    }
}
