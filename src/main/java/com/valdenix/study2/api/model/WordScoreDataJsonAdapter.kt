/*
 * Converts WordScoreData to and from a JSON object with the keys word and score. While reading, a
 * bit mask records which keys were seen. If both were seen, the plain constructor is called.
 * Otherwise a defaults-aware constructor is looked up once by reflection, given the mask, and
 * reused. Writing emits both keys.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordScoreDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WordScoreData>() {
    /**
     * selectName returns each name's index in this list, so word is 0 and score is 1, matching the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("word", "score")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "word")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "score")

    /**
     * The constructor is cached after the first reflective lookup; Volatile lets other threads see
     * the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<WordScoreData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "WordScoreData" + ')'

    override fun fromJson(reader: JsonReader): WordScoreData {
        // All bits start set; reading word clears bit 0 and score clears bit 1, so a still-set bit
        // marks a missing key whose constructor default should apply.
        var mask0 = -1
        var word: String? = null
        // These start values are placeholders only and are ignored wherever the mask bit for that
        // key is still set.
        var score: Int? = 0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                        "word", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score",
                        "score", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys appeared.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            WordScoreData(word as String, score!!)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
                WordScoreData::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // For example, with only word present the mask is 0xfffffffe, so bit 1 tells the
            // constructor to use its default for score instead of the placeholder 0.
            localConstructor.newInstance(word, score, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: WordScoreData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.endObject()
    }
}
