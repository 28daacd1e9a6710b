/*
 * Converts CollectParam to and from a JSON object with keys follow and momentNumber. fromJson
 * walks the entries, matches each name against a prebuilt options table, keeps the last value seen
 * per key and skips unknown keys. It builds the object only after endObject, once both keys are
 * confirmed present. toJson always writes both keys in a fixed order.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class CollectParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectParam>() {
    /**
     * The index order matters: selectName returns 0 for follow and 1 for momentNumber, which is
     * what the when branches in fromJson expect.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("follow", "momentNumber")

    /**
     * Delegate adapters are looked up once from the Moshi instance at construction and reused for
     * every read and write.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "follow")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "momentNumber")

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("CollectParam").append(')')
    }

    override fun fromJson(reader: JsonReader): CollectParam {
        var follow: Boolean? = null
        var momentNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // A JSON null for a known key throws at once, so {"follow":null} fails here with a
                // different error than a missing key. A repeated key overwrites the earlier value.
                0 -> follow = this.booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "follow",
                    "follow",
                    reader,
                )
                1 -> momentNumber = this.stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "momentNumber",
                    "momentNumber",
                    reader,
                )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the value of an unknown key are consumed so the reader
                    // stays aligned. For example, {"follow":true,"x":[1],"momentNumber":"7"} still
                    // parses.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported only here, after the whole object is read. For example,
        // {"follow":true} fails on momentNumber.
        return CollectParam(
            follow = follow ?: throw missingProperty(
                "follow",
                "follow",
                reader,
            ),
            momentNumber = momentNumber ?: throw missingProperty(
                "momentNumber",
                "momentNumber",
                reader,
            ),
        )
    }

    override fun toJson(writer: JsonWriter, value_: CollectParam?) {
        // Null is rejected. Wrapping the adapter with nullSafe makes it write JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("follow")
        this.booleanAdapter.toJson(writer, value_.follow)
        writer.name("momentNumber")
        this.stringAdapter.toJson(writer, value_.momentNumber)
        writer.endObject()
    }
}
