package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi's adapter for AISearchImageInfo (@JsonClass(generateAdapter = true), which Moshi looks up by this name; the
 * first commit lacks it, as it lacks the other generated adapters it didn't keep). Absent keys take the class's
 * defaults; a JSON null throws, as the generated adapters of its neighbours do.
 */
class AISearchImageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<AISearchImageInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "width", "height")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "imageUrl")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    override fun toString(): String = "GeneratedJsonAdapter(AISearchImageInfo)"

    override fun fromJson(reader: JsonReader): AISearchImageInfo {
        val defaults = AISearchImageInfo()
        var imageUrl = defaults.imageUrl
        var width = defaults.width
        var height = defaults.height
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl", "imageUrl", reader)
                1 -> width = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width", reader)
                2 -> height = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height", "height", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AISearchImageInfo(imageUrl = imageUrl, width = width, height = height)
    }

    override fun toJson(writer: JsonWriter, value_: AISearchImageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("width")
        intAdapter.toJson(writer, value_.width)
        writer.name("height")
        intAdapter.toJson(writer, value_.height)
        writer.endObject()
    }
}
