/*
 * Moshi JsonAdapter that maps the four ContentDTO properties to the keys emotionType,
 * recommendedEmoji, highlightWords and lineBreak. One string adapter and one shared List<String>
 * adapter serve all the fields. fromJson clears one mask bit for each key it reads. It calls the
 * plain constructor only when all four keys were seen, and otherwise calls the defaults
 * constructor, which it finds by reflection and caches in constructorRef. toJson always writes all
 * four keys.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ContentDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContentDTO>() {
    /**
     * Order matters here, because selectName returns the position in this list and both the when
     * branches and the mask bits below depend on it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("emotionType", "recommendedEmoji",
        "highlightWords", "lineBreak")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "emotionType")

    /**
     * All three list properties share this adapter.
     */
    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "recommendedEmoji")

    /**
     * Stays null until the first fromJson call that finds a key missing.
     */
    @Volatile
    private var constructorRef: Constructor<ContentDTO>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ContentDTO").append(')')
    }

    override fun fromJson(reader: JsonReader): ContentDTO {
        reader.beginObject()
        var emotionType: String? = null
        var recommendedEmoji: List<String>? = null
        var highlightWords: List<String>? = null
        var lineBreaks: List<String>? = null
        // Each bit i starts set, which means parameter i takes its default, and bits 0 to 3 follow
        // the constructor's parameter order.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key throws instead of using the default. Only a
                    // missing key leads to the default.
                    emotionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("emotionType", "emotionType", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    recommendedEmoji = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("recommendedEmoji", "recommendedEmoji", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    highlightWords = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("highlightWords", "highlightWords", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lineBreaks = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lineBreaks", "lineBreak", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, a body with only emotionType and lineBreak clears bits 0 and 3, which gives
        // 0xfffffff6. The defaults constructor then runs, and recommendedEmoji and highlightWords
        // stay empty.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            ContentDTO(
                emotionType = emotionType as String,
                recommendedEmoji = recommendedEmoji as List<String>,
                highlightWords = highlightWords as List<String>,
                lineBreaks = lineBreaks as List<String>
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?:
                ContentDTO::class.java.getDeclaredConstructor(String::class.java, List::class.java, List::class.java,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor, and that
            // constructor uses mask0 to choose which defaults to apply.
            localConstructor.newInstance(
                emotionType,
                recommendedEmoji,
                highlightWords,
                lineBreaks,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ContentDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emotionType")
        stringAdapter.toJson(writer, value_.emotionType)
        writer.name("recommendedEmoji")
        stringListAdapter.toJson(writer, value_.recommendedEmoji)
        writer.name("highlightWords")
        stringListAdapter.toJson(writer, value_.highlightWords)
        writer.name("lineBreak")
        // Writes lineBreaks back under the singular key lineBreak, the same key that fromJson
        // reads.
        stringListAdapter.toJson(writer, value_.lineBreaks)
        writer.endObject()
    }
}
