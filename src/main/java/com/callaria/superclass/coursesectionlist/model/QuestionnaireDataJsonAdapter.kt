/*
 * Reads and writes QuestionnaireData as a JSON object with coverUrl and targetUrl, both handled by
 * one shared String adapter. Keys may come in any order, and a repeated key keeps its last value.
 * Keys that are missing become empty strings.
 */
package com.callaria.superclass.coursesectionlist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class QuestionnaireDataJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionnaireData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("coverUrl", "targetUrl")
    /**
     * One adapter serves both fields because each is a plain String with no qualifier.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "coverUrl")

    override fun toString(): String = "GeneratedJsonAdapter(QuestionnaireData)"

    override fun fromJson(reader: JsonReader): QuestionnaireData {
        reader.beginObject()
        var coverUrl: String? = null
        var targetUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for coverUrl or targetUrl throws instead of defaulting to empty.
                0 -> coverUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coverUrl",
                        "coverUrl", reader)

                1 -> targetUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("targetUrl",
                        "targetUrl", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"targetUrl":"t"} gives coverUrl "" and targetUrl "t".
        return QuestionnaireData(
                coverUrl = coverUrl ?: "",
                targetUrl = targetUrl ?: "")
    }

    override fun toJson(writer: JsonWriter, value_: QuestionnaireData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, even when their values are empty strings.
        writer.beginObject()
        writer.name("coverUrl")
        stringAdapter.toJson(writer, value_.coverUrl)
        writer.name("targetUrl")
        stringAdapter.toJson(writer, value_.targetUrl)
        writer.endObject()
    }

}
