/*
 * Reads and writes PageVideoFooterTemplateData as a JSON object with moduleCode, idx and
 * moduleData, using a String adapter, a primitive int adapter and an Any adapter from Moshi.
 * fromJson skips unknown keys, rejects explicit nulls and tracks the keys it has seen in a bit
 * mask. When any key is missing, it calls the constructor that applies the data class defaults and
 * caches that constructor. toJson always writes all three keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageVideoFooterTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PageVideoFooterTemplateData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
        "moduleData")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "moduleCode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "idx")

    private val anyAdapter: JsonAdapter<Any> =
        moshi.adapter(Any::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<PageVideoFooterTemplateData>? = null

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("PageVideoFooterTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): PageVideoFooterTemplateData {
        var moduleCode: String? = null
        // Starts at 0 rather than null; when idx is absent this 0 is still passed by reflection,
        // but bit 1 of the mask stays set, so the constructor uses the default -1 instead.
        var idx: Int? = 0
        var moduleData: Any? = null
        // For example, a body with only moduleCode clears bit 0 and leaves 0xfffffffe; bits 1 and
        // 2 are still set, so the defaults constructor supplies idx -1 and a new Any() for
        // moduleData.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    moduleCode = stringAdapter.fromJson(reader)
                    if (moduleCode == null) {
                        throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    idx = intAdapter.fromJson(reader)
                    if (idx == null) {
                        throw Util.unexpectedNull("idx", "idx", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // Moshi's Any adapter returns a map, list, string, number or boolean depending
                    // on the JSON value, and only a JSON null is refused.
                    moduleData = anyAdapter.fromJson(reader)
                    if (moduleData == null) {
                        throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            PageVideoFooterTemplateData(
                moduleCode!!,
                idx!!,
                moduleData!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PageVideoFooterTemplateData> = this.constructorRef ?:
            PageVideoFooterTemplateData::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Any::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                moduleCode,
                idx,
                moduleData,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; moduleData goes through the Any adapter,
     * which serializes by the runtime type of the stored object.
     */
    override fun toJson(writer: JsonWriter, value_: PageVideoFooterTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        writer.name("moduleData")
        anyAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
