/*
 * Reads and writes PronunciationAdviceData as a JSON object with four keys. The three string
 * fields share one string adapter, and baseInfo is handed off to the adapter for
 * PronunciationAdviceConfigData. When reading, each recognised key clears a bit in a mask. If all
 * four keys arrived, the primary constructor is called directly; otherwise a cached reflective
 * constructor receives the mask and applies the defaults for the missing keys. Writing always
 * emits all four keys in a fixed order.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PronunciationAdviceDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PronunciationAdviceData>() {
    /**
     * Indices 0–3 returned by selectName map to the when branches and to mask bits 1, 2, 4 and 8,
     * so this order must match them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("word", "phoneticSymbol", "pronunciation", "baseInfo",)

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "word")
    private val baseInfoAdapter: JsonAdapter<PronunciationAdviceConfigData> = moshi.adapter(PronunciationAdviceConfigData::class.java, emptySet(), "baseInfo")

    /**
     * Caches the default-argument constructor once it has been looked up. Concurrent first calls
     * may each perform the lookup, but they store equivalent constructors.
     */
    @Volatile
    private var constructorRef: Constructor<PronunciationAdviceData>? = null

    override fun fromJson(reader: JsonReader): PronunciationAdviceData {
        var word: String? = null
        var phoneticSymbol: String? = null
        var pronunciation: String? = null
        var baseInfo: PronunciationAdviceConfigData? = null

        reader.beginObject()
        // Starts with every bit set; a bit still set after the loop means that property was
        // absent.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields sent by
                    // the server do not cause a failure.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word", "word", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    phoneticSymbol = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("phoneticSymbol", "phoneticSymbol", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    pronunciation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pronunciation", "pronunciation", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    baseInfo = baseInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("baseInfo", "baseInfo", reader)
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()

        // -16 means bits 0–3 are all cleared, so every local is non-null and the !! calls cannot
        // throw.
        if (mask == -16) {
            return PronunciationAdviceData(word!!, phoneticSymbol!!, pronunciation!!, baseInfo!!)
        }
        // Example: with only "word" and "baseInfo" present, the mask is -1 & ~1 & ~8 = -10. Bits 2
        // and 4 remain set, so phoneticSymbol and pronunciation take their default values while
        // the passed nulls are ignored.
        val ctor: Constructor<PronunciationAdviceData> = constructorRef ?: PronunciationAdviceData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            PronunciationAdviceConfigData::class.java,
            Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        return ctor.newInstance(word, phoneticSymbol, pronunciation, baseInfo, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: PronunciationAdviceData?) {
        // A null value is rejected instead of being written as JSON null; callers that need nulls
        // must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("phoneticSymbol")
        stringAdapter.toJson(writer, value_.phoneticSymbol)
        writer.name("pronunciation")
        stringAdapter.toJson(writer, value_.pronunciation)
        writer.name("baseInfo")
        baseInfoAdapter.toJson(writer, value_.baseInfo)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "PronunciationAdviceData" + ")"
}
