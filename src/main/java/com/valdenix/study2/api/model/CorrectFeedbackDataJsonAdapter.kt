/*
 * Converts CorrectFeedbackData to and from JSON for Moshi, and hands the list to an adapter built
 * for List of CorrectFeedbackTabData. fromJson reads the object key by key and uses a bit mask to
 * track which fields arrived. When all fields arrived it calls the primary constructor; otherwise
 * it calls a cached default-argument constructor. toJson writes the single field back.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Exposes the generated JSON adapter of [CorrectFeedbackData] which is generated
 * by Moshi for the annotated class automatically.
 */
class CorrectFeedbackDataJsonAdapter(moshi: Moshi) : JsonAdapter<CorrectFeedbackData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("feedbackTypeList")

    private val feedbackTypeListAdapter: JsonAdapter<List<CorrectFeedbackTabData>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CorrectFeedbackTabData::class.java),
            emptySet(), "feedbackTypeList")

    @Volatile
    private var constructorCache: Constructor<CorrectFeedbackData>? = null
    public override fun toString(): String {
        return "GeneratedJsonAdapter(CorrectFeedbackData)"
    }

    public override fun fromJson(reader: JsonReader): CorrectFeedbackData {
        var feedbackTypeList: List<CorrectFeedbackTabData>? = null
        // Each set bit marks a parameter that was not read, so -1 means all are missing. An empty
        // object {} keeps -1, and the list falls back to emptyList().
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    feedbackTypeList = feedbackTypeListAdapter.fromJson(reader)
                    // An explicit JSON null is rejected with the exception from
                    // Util.unexpectedNull rather than replaced by the default.
                    if (feedbackTypeList == null) {
                        throw Util.unexpectedNull("feedbackTypeList", "feedbackTypeList", reader)
                    }
                    // Clears bit 0, so -1 becomes -2, the value tested below. A repeated key
                    // overwrites the list and clears the same bit again.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All fields present: call the primary constructor directly
        if (mask0 == -2) {
            return CorrectFeedbackData(
                    feedbackTypeList as List<CorrectFeedbackTabData>
            )
        }
        // Kotlin's synthetic constructor takes the mask and a marker and applies defaults for set
        // bits. It is looked up once by reflection and kept in the volatile field.
        val localConstructor = this.constructorCache
                ?: CorrectFeedbackData::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
        return localConstructor.newInstance(
                feedbackTypeList,
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    public override fun toJson(writer: JsonWriter, value_: CorrectFeedbackData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the list under its key even when the list is empty; a null value throws instead
        // of writing JSON null.
        writer.beginObject()
        writer.name("feedbackTypeList")
        feedbackTypeListAdapter.toJson(writer, value_.feedbackTypeList)
        writer.endObject()
    }
}
