/*
 * Reads and writes CommentDelParam as a JSON object with one required string key, commentNumber.
 * fromJson loops over the entries, takes commentNumber when selectName matches index 0 and skips
 * every other key. It fails if that key is null or absent. toJson writes the same single key.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CommentDelParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentDelParam>() {

    private val options: JsonReader.Options = JsonReader.Options.of("commentNumber")

    private val commentNumberAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "commentNumber")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommentDelParam").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentDelParam {
        var commentNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit null throws immediately. A repeated commentNumber keeps the last
                // value.
                0 -> commentNumber = this.commentNumberAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "commentNumber",
                    "commentNumber",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped entirely, so extra server fields do not break
                    // parsing.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only after endObject. For example, {} passes the loop but throws
        // missingProperty here.
        return CommentDelParam(
            commentNumber = commentNumber ?: throw missingProperty(
                "commentNumber",
                "commentNumber",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommentDelParam?) {
        // Non-null only. Callers needing null output must use nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commentNumber")
        this.commentNumberAdapter.toJson(writer, value_.commentNumber)
        writer.endObject()
    }
}
