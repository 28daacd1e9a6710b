/*
 * Reads and writes ChapterTemplateData as a JSON object keyed moduleCode, idx and moduleData,
 * delegating each value to an adapter from the supplied Moshi. fromJson records in a bitmask which
 * keys it read, then calls the plain constructor or, when keys are missing, a cached reflective
 * constructor that fills the gaps with the class defaults. toJson always writes all three keys.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChapterTemplateDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChapterTemplateData>() {
    /**
     * Key order here fixes the index selectName returns, and so the mask bit each field clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "moduleCode",
        "idx",
        "moduleData"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "moduleCode")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "idx")

    private val chapterModuleDataAdapter: JsonAdapter<ChapterModuleData> =
            moshi.adapter(ChapterModuleData::class.java, emptySet(), "moduleData")

    @Volatile
    private var constructorRef: Constructor<ChapterTemplateData>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ChapterTemplateData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChapterTemplateData {
        var result: ChapterTemplateData? = null
        // All bits start set; bits 0, 1 and 2 are cleared when moduleCode, idx and moduleData are
        // read, so a bit still set means that parameter takes its default.
        var mask0 = -1
        var moduleCode: String? = null
        var idx: Int? = 0
        var moduleData: ChapterModuleData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a present key throws instead of using the default.
                    moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    moduleData = chapterModuleDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleData", "moduleData", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -8, meaning exactly the three low bits are clear, so every field was read
        // and the !! below cannot fail.
        if (mask0 == 0xfffffff8.toInt()) {
            result = ChapterTemplateData(
                moduleCode = moduleCode!!,
                idx = idx!!,
                moduleData = moduleData!!
            )
        } else {
            // Kotlin's defaults constructor takes the three values, the mask and a marker; it is
            // looked up once and kept in the volatile field. Example: only idx present gives mask
            // -3, so moduleCode and moduleData take their defaults and the nulls passed for them
            // are ignored.
            val localConstructor: Constructor<ChapterTemplateData> = this.constructorRef ?: ChapterTemplateData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, ChapterModuleData::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            result = localConstructor.newInstance(
                moduleCode,
                idx,
                moduleData,
                mask0,
                null
                )
        }
        return result!!
    }

    override fun toJson(writer: JsonWriter, value_: ChapterTemplateData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        writer.name("moduleData")
        chapterModuleDataAdapter.toJson(writer, value_.moduleData)
        writer.endObject()
    }
}
