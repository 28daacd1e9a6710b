/*
 * Reads and writes FinishShareData as a JSON object with the keys "imageUrl" and "text", both
 * strings. Reading collects each value into a nullable local, skips unknown keys and then requires
 * both to have been seen. Writing emits both keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("NullableProblems")
class FinishShareDataJsonAdapter(moshi: Moshi) : JsonAdapter<FinishShareData>() {

    /**
     * The position of each name here is the index selectName returns, so it must match the
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("imageUrl", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "imageUrl")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("FinishShareData").append(')')
    }

    override fun fromJson(reader: JsonReader): FinishShareData {
        var imageUrl: String? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once; a repeated key simply overwrites the
                // earlier value.
                0 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "imageUrl", "imageUrl", reader)
                1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
                        "text", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and raises a missing-property error
        // naming the JSON key.
        return FinishShareData(
                imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "imageUrl", reader),
                text = text ?: throw Util.missingProperty("text", "text", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FinishShareData?) {
        // Nullable values are not accepted here.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value.imageUrl)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.endObject()
    }
}
