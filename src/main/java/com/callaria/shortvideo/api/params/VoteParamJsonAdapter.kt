/*
 * Converts VoteParam to and from JSON with Moshi, using one shared Int adapter for both fields.
 * Neither field has a default, so there is no mask and no reflective constructor. fromJson
 * collects voteId and voteOptionId by key, skips unknown keys, and calls the constructor directly.
 * toJson writes both fields back.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VoteParamJsonAdapter(moshi: Moshi) : JsonAdapter<VoteParam>() {
    public override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("VoteParam").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("voteId", "voteOptionId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "voteId")

    public override fun fromJson(reader: JsonReader): VoteParam {
        var voteId: Int? = null
        var voteOptionId: Int? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, and JSON null for either known key throws
        // through Util.unexpectedNull.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> voteId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("voteId", "voteId", reader)
                1 -> voteOptionId = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("voteOptionId", "voteOptionId", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key never appeared, Util.missingProperty throws, given that property's name.
        return VoteParam(
                voteId = voteId ?: throw Util.missingProperty("voteId", "voteId", reader),
                voteOptionId = voteOptionId ?:
                        throw Util.missingProperty("voteOptionId", "voteOptionId", reader)
        )
    }

    /**
     * Writes both ints in options order. A null value throws instead of writing JSON null, so
     * nullable use needs nullSafe().
     */
    public override fun toJson(writer: JsonWriter, value_: VoteParam?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("voteId")
        intAdapter.toJson(writer, value_.voteId)
        writer.name("voteOptionId")
        intAdapter.toJson(writer, value_.voteOptionId)
        writer.endObject()
    }
}
