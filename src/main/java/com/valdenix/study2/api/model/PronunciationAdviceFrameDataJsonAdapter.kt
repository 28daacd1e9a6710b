/*
 * Converts PronunciationAdviceFrameData to and from a JSON object with "begin" and "end". Both
 * keys are handled by one Long adapter. Reading records in a two-bit mask which keys were present.
 * If both were present the constructor is called directly; otherwise a cached reflective
 * constructor receives the mask so the missing value takes its default.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PronunciationAdviceFrameDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PronunciationAdviceFrameData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("begin", "end",)

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "begin")

    @Volatile
    private var constructorRef: Constructor<PronunciationAdviceFrameData>? = null

    override fun fromJson(reader: JsonReader): PronunciationAdviceFrameData {
        // 0L is only a placeholder for an absent key; the mask decides whether the constructor
        // uses this value or the declared default.
        var begin: Long = 0L
        var end: Long = 0L

        reader.beginObject()
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws instead of becoming 0.
                    begin = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("begin", "begin", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    end = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end", "end", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 (binary ...11111100) means both keys were read, so the values come entirely from the
        // JSON.
        if (mask == -4) {
            return PronunciationAdviceFrameData(begin, end)
        }
        // Reached when a key is absent. For example, if only "begin" is present the mask is -2, so
        // bit 1 stays set and end takes its default.
        val ctor: Constructor<PronunciationAdviceFrameData> = constructorRef ?: PronunciationAdviceFrameData::class.java.getDeclaredConstructor(
            Long::class.java,
            Long::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(begin, end, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PronunciationAdviceFrameData?) {
        // Both keys are always written, even when they hold the default 0.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("begin")
        longAdapter.toJson(writer, value_.begin)
        writer.name("end")
        longAdapter.toJson(writer, value_.end)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "PronunciationAdviceFrameData" + ")"
}
