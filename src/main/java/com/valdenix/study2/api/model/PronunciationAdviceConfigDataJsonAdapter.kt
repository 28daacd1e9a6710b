/*
 * Converts PronunciationAdviceConfigData to and from a JSON object with the keys "frameRange" and
 * "pronunciationScore". Each key's value is handled by a child adapter that is fetched from the
 * Moshi instance once, at construction. While reading, the adapter keeps a bit mask of which keys
 * appeared. That mask then chooses between the plain constructor and a reflective one that fills
 * absent fields with their Kotlin defaults.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PronunciationAdviceConfigDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PronunciationAdviceConfigData>() {
    /**
     * The positions of these names (0 and 1) are what selectName returns, and the when branches
     * and mask bits rely on them, so change all of these together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("frameRange", "pronunciationScore",)

    private val frameRangeAdapter: JsonAdapter<PronunciationAdviceFrameData> = moshi.adapter(PronunciationAdviceFrameData::class.java, emptySet(), "frameRange")
    private val pronunciationScoreAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pronunciationScore")

    @Volatile
    private var constructorRef: Constructor<PronunciationAdviceConfigData>? = null

    override fun fromJson(reader: JsonReader): PronunciationAdviceConfigData {
        var frameRange: PronunciationAdviceFrameData? = null
        var pronunciationScore: Int = 0

        reader.beginObject()
        // All bits start set, meaning every parameter is still missing, and each key that is read
        // clears its own bit. If a key repeats, the later value wins.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here, with the reader's path; it does not fall
                    // back to the default.
                    frameRange = frameRangeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("frameRange", "frameRange", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    pronunciationScore = pronunciationScoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pronunciationScore", "pronunciationScore", reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()

        // -4 is binary ...11111100, so both keys were read and frameRange is non-null, which makes
        // the !! hold.
        if (mask == -4) {
            return PronunciationAdviceConfigData(frameRange!!, pronunciationScore)
        }
        // The extra int parameter takes the mask, and each bit still set gives that parameter its
        // default. For example, if only frameRange was present the mask is -2, so
        // pronunciationScore is defaulted.
        val ctor: Constructor<PronunciationAdviceConfigData> = constructorRef ?: PronunciationAdviceConfigData::class.java.getDeclaredConstructor(
            PronunciationAdviceFrameData::class.java,
            Int::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(frameRange, pronunciationScore, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PronunciationAdviceConfigData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("frameRange")
        frameRangeAdapter.toJson(writer, value_.frameRange)
        writer.name("pronunciationScore")
        pronunciationScoreAdapter.toJson(writer, value_.pronunciationScore)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "PronunciationAdviceConfigData" + ")"
}
