/*
 * Converts TileTemplateData to and from a JSON object with the keys moduleCode, idx and
 * moduleConfig. The nested config is delegated to the TileTemplateConfigData adapter that the same
 * Moshi instance supplies. fromJson tracks the keys it has seen in a three-bit mask and uses the
 * plain constructor only when all three appear; otherwise it uses a cached reflective defaults
 * constructor. toJson always writes all three keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TileTemplateDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TileTemplateData>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("moduleCode", "idx", "moduleConfig")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "moduleCode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "idx")

    /**
     * Looked up from Moshi, so moduleConfig is parsed by whatever adapter Moshi provides for
     * TileTemplateConfigData.
     */
    private val configAdapter: JsonAdapter<TileTemplateConfigData> =
        moshi.adapter(TileTemplateConfigData::class.java, emptySet(), "templateConfig")

    @Volatile
    private var constructorRef: Constructor<TileTemplateData>? = null
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TileTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): TileTemplateData {
        var moduleCode: String? = null
        // This placeholder 0 differs from the declared default of -1. When idx is missing, bit 0x2
        // stays set and the defaults constructor supplies -1 instead.
        var idx: Int? = 0
        var templateConfig: TileTemplateConfigData? = null
        // Bits 0x1, 0x2 and 0x4 are cleared as moduleCode, idx and moduleConfig are read, and
        // unknown keys leave the mask unchanged.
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
                    // moduleCode: kotlin.String? -> kotlin.String
                    val result = stringAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    } else {
                        moduleCode = result
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    // idx: kotlin.Int? -> kotlin.Int
                    val result = intAdapter.fromJson(reader)
                    if (result == null) {
                        throw Util.unexpectedNull("idx", "idx", reader)
                    } else {
                        idx = result
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // templateConfig: TileTemplateConfigData? -> TileTemplateConfigData
                    val result = configAdapter.fromJson(reader)
                    // A JSON null for moduleConfig throws rather than falling back to the default
                    // config.
                    if (result == null) {
                        throw Util.unexpectedNull("templateConfig", "moduleConfig", reader)
                    } else {
                        templateConfig = result
                    }
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }

        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared. For example, {"moduleCode":"a"} leaves
        // mask0 = 0xfffffffe, so the reflective path builds the object with idx -1 and a default
        // TileTemplateConfigData().
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TileTemplateData(
                moduleCode = moduleCode!!,
                idx = idx!!,
                templateConfig = templateConfig!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<TileTemplateData> =
                this.constructorRef ?: TileTemplateData::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.javaPrimitiveType, TileTemplateConfigData::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The looked-up signature ends with an int mask and a marker parameter, matched here
            // by mask0 and then null.
            return localConstructor.newInstance(
                moduleCode,
                idx,
                templateConfig,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the fields in declaration order under the same JSON names that fromJson recognises. A
     * null value_ throws rather than producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: TileTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)

        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)

        writer.name("moduleConfig")
        configAdapter.toJson(writer, value_.templateConfig)

        writer.endObject()
    }
}
