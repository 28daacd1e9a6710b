/*
 * Reads and writes FeedbackData as a JSON object with one key, feedBackConfigList, and hands the
 * list to a Moshi adapter for List<FeedbackInfo>. When the key is absent, fromJson builds the
 * object through a reflectively found, cached defaults constructor, so the declared empty-list
 * default applies.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackDataJsonAdapter(moshi: Moshi) : JsonAdapter<FeedbackData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feedBackConfigList")

    /**
     * The parameterized type lets Moshi pick an element adapter for FeedbackInfo rather than treat
     * the list as raw.
     */
    private val listOfFeedbackInfoAdapter: JsonAdapter<List<FeedbackInfo>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FeedbackInfo::class.java),
            emptySet(), "feedBackConfigList")

    @Volatile
    private var constructorRef: Constructor<FeedbackData>? = null

    override fun toString(): String {
        // 34 is a 21-character prefix, the 12-character name and the closing paren.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("FeedbackData").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): FeedbackData {
        var feedBackConfigList: List<FeedbackInfo>? = null
        // Bit 0 is cleared once feedBackConfigList is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws rather than yielding the empty default.
                    feedBackConfigList = listOfFeedbackInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("feedBackConfigList", "feedBackConfigList", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffffe is -1 with only bit 0 cleared, meaning the key was present. An empty object
        // leaves the mask at -1 and takes the reflective branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are non-null
            FeedbackData(
                feedBackConfigList!!
            )
        } else {
            // Reflection with default parameters
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?:
                    FeedbackData::class.java.getDeclaredConstructor(List::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        // Caches the constructor found on first use, so the reflective lookup is
                        // not repeated; @Volatile publishes it to other threads.
                        constructorRef = it
                    }
            // With mask -1, the constructor ignores the null list argument and substitutes
            // emptyList().
            localConstructor.newInstance(
                feedBackConfigList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FeedbackData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("feedBackConfigList")
        listOfFeedbackInfoAdapter.toJson(writer, value_.feedBackConfigList)
        writer.endObject()
    }
}
