/*
 * Maps CommentLikeParam to and from a JSON object with a required boolean like and a required
 * string commentNumber. fromJson dispatches each name by its index in the options table and
 * discards unrecognised keys. It raises unexpectedNull for explicit nulls and missingProperty for
 * keys absent once the object ends. toJson writes like first, then commentNumber.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CommentLikeParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentLikeParam>() {

    /**
     * Index 0 is like and index 1 is commentNumber. Reordering these names requires reordering the
     * when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("like", "commentNumber")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "like")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "commentNumber")

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CommentLikeParam").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentLikeParam {
        var like: Boolean? = null
        var commentNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A non-boolean value for like fails inside booleanAdapter. A null value fails
                // here with the key name.
                0 -> like = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "like",
                    "like",
                    reader,
                )
                1 -> commentNumber = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "commentNumber",
                    "commentNumber",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped along with the name. Skipping only the name would leave
                    // the value to be read as the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"like":false} reaches here with commentNumber still null and throws
        // missingProperty. A false like is present, not missing.
        return CommentLikeParam(
            like = like ?: throw missingProperty("like", "like", reader),
            commentNumber = commentNumber ?: throw missingProperty(
                "commentNumber",
                "commentNumber",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CommentLikeParam?) {
        // Throws instead of writing null, unless the adapter is wrapped with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("like")
        this.booleanAdapter.toJson(writer, value_.like)
        writer.name("commentNumber")
        this.stringAdapter.toJson(writer, value_.commentNumber)
        writer.endObject()
    }
}
