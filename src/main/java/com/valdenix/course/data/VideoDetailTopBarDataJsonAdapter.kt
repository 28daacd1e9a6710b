/*
 * Reads and writes VideoDetailTopBarData as a JSON object with the keys moduleCode, idx and
 * moduleConfig, handing each value to an adapter obtained from Moshi. fromJson matches names
 * against a prebuilt options table and records which keys it read in a bitmask. If all three were
 * read it calls the primary constructor; otherwise it calls a defaults constructor found by
 * reflection, cached in a volatile field. toJson always writes all three keys in that order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VideoDetailTopBarDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<VideoDetailTopBarData>() {
    /**
     * selectName returns the index of the matched name here (0, 1, 2), so reordering these names
     * requires changing the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("moduleCode", "idx", "moduleConfig")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "moduleCode"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java, emptySet(),
            "idx"
        )

    private val topBarModuleConfigAdapter: JsonAdapter<TopBarModuleConfig> =
        moshi.adapter(
            TopBarModuleConfig::class.java, emptySet(),
            "topBarModuleConfig"
        )

    /**
     * Volatile lets a constructor found on one thread be seen by others; two threads racing only
     * repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VideoDetailTopBarData>? = null

    override fun toString(): String =
        ("GeneratedJsonAdapter(VideoDetailTopBarData)")

    override fun fromJson(reader: JsonReader): VideoDetailTopBarData {
        var moduleCode: String? = null
        var idx: Int? = 0
        var topBarModuleConfig: TopBarModuleConfig? = null
        // Each cleared bit marks a property read from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    moduleCode = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "moduleCode",
                        "moduleCode", reader
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    // A JSON null throws instead of leaving the default in place, as the other two
                    // branches do.
                    idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "idx", "idx", reader
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    topBarModuleConfig = topBarModuleConfigAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull(
                        "topBarModuleConfig",
                        "moduleConfig", reader
                    )
                    mask0 = mask0 and 4.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader at the next name, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0, 1 and 2 cleared (binary ...11111000), which means every key was
        // read.
        if (mask0 == -8) {
            // All properties were present: call the constructor directly.
            return VideoDetailTopBarData(
                moduleCode = moduleCode as String,
                idx = idx as Int,
                topBarModuleConfig = topBarModuleConfig as TopBarModuleConfig
            )
        }
        // Some properties were missing: use the synthetic defaults constructor.
        val localConstructor: Constructor<VideoDetailTopBarData> = this.constructorRef
            ?: VideoDetailTopBarData::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                TopBarModuleConfig::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Bits still set in mask0 tell the constructor which properties take their defaults. For
        // example, with only moduleCode and idx present, mask0 is -1 & ~1 & ~2 = -4, so
        // topBarModuleConfig gets its default.
        return localConstructor.newInstance(
            moduleCode,
            idx,
            topBarModuleConfig,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: VideoDetailTopBarData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("idx")
        intAdapter.toJson(writer, value_.idx)
        // The topBarModuleConfig property is written under the key moduleConfig, which is the name
        // fromJson reads it back from.
        writer.name("moduleConfig")
        topBarModuleConfigAdapter.toJson(
            writer,
            value_.topBarModuleConfig
        )
        writer.endObject()
    }
}
