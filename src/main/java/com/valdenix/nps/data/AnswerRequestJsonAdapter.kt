/*
 * Moshi adapter that reads and writes AnswerRequest as a JSON object with one integer field,
 * answer. fromJson matches each name against a prebuilt options table and passes the value to the
 * Int adapter. toJson writes that same single field.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AnswerRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnswerRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("answer")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "answer")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("AnswerRequest").append(')') }

    public override fun fromJson(reader: JsonReader): AnswerRequest {
        var answer: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "answer" and -1 for any other name, which is skipped
            // together with its value. If answer appears twice, the last value wins.
            when (reader.selectName(this.options)) {
                // An explicit JSON null for answer throws instead of being stored.
                0 -> answer = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer",
                    "answer", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // answer has no default, so an object without it, such as {}, throws missingProperty.
        return AnswerRequest(
            answer = answer ?: throw Util.missingProperty("answer", "answer", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: AnswerRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("answer")
        intAdapter.toJson(writer, value_.answer)
        writer.endObject()
    }
}
