/*
 * Reads and writes BookListTemplateData as a JSON object with four fields, each handled by its own
 * Moshi adapter. fromJson clears one bit in a mask for each field it finds and skips unknown
 * names. If all four fields were present it calls the constructor directly. Otherwise it calls
 * Kotlin's defaults constructor, which is cached after the first reflective lookup, so that
 * missing fields and silenceRefreshCallback take their declared defaults. toJson writes the four
 * fields in a fixed order and never writes the callback.
 */
package com.valdenix.cmstemplate.api.model

import com.valdenix.cmstemplate.logic.callback.SilenceRefreshCallback
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookListTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BookListTemplateData>() {
    /**
     * The order of these names gives the indices that selectName returns: 0 moduleCode, 1 idx, 2
     * moduleConfig, 3 moduleData.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("moduleCode", "idx",
        "moduleConfig", "moduleData")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "moduleCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "idx")

    private val moduleConfigAdapter: JsonAdapter<BookConfigData> =
        moshi.adapter<BookConfigData>(BookConfigData::class.java, emptySet(), "moduleConfig")

    private val moduleDataAdapter: JsonAdapter<BookDetail> = moshi.adapter<BookDetail>(BookDetail::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<BookListTemplateData>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("BookListTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): BookListTemplateData {
        var moduleCode: String? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive int, and
        // null cannot be passed there; with bit 1 still set, the 0 is ignored and idx becomes -1.
        var idx: Int? = 0
        var moduleConfig: BookConfigData? = null
        var moduleData: BookDetail? = null
        // Bits 0 to 3 track the four JSON fields, and bit 4 stays set for silenceRefreshCallback;
        // an explicit JSON null for any field throws instead of clearing its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    moduleConfig = moduleConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleConfig", "moduleConfig", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    moduleData = moduleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four field bits cleared gives 0xfffffff0, and silenceRefreshCallback then takes its
        // default in the direct call.
        if (mask0 == 0xfffffff0.toInt()) {
            return BookListTemplateData(
                moduleCode = moduleCode as String,
                idx = idx as Int,
                moduleConfig = moduleConfig as BookConfigData,
                moduleData = moduleData as BookDetail
            )
        }
        // The parameter list mirrors the five constructor parameters, then the int mask and the
        // marker that mark Kotlin's synthetic defaults constructor.
        val localConstructor = this.constructorRef ?: BookListTemplateData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, BookConfigData::class.java, BookDetail::class.java, SilenceRefreshCallback::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // Example: {"moduleCode":"x","idx":2} leaves mask 0xfffffffc, so moduleConfig, moduleData
        // and the callback, passed as null here, all take their defaults.
        return localConstructor.newInstance(
            moduleCode,
            idx,
            moduleConfig,
            moduleData,
            null,
            mask0,
            null
        )
    }

    /**
     * A null value throws, so callers needing nulls must wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: BookListTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        writer.name("moduleConfig")
        moduleConfigAdapter.toJson(writer, value_.moduleConfig)
        writer.name("moduleData")
        moduleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
