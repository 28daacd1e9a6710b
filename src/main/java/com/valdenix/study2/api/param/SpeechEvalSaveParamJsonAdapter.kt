/*
 * Converts SpeechEvalSaveParam to and from a JSON object with five required keys: four strings and
 * one EvaluatorResult. The options table maps each key name to an index that fromJson switches on.
 * Two delegate adapters, taken from the Moshi instance at construction, parse and write the
 * values. fromJson collects each field into a nullable local and skips unknown keys; once the
 * object closes, it throws if any key never appeared. toJson writes all five keys in a fixed
 * order.
 */
package com.valdenix.study2.api.param

import com.ixtavan.lib.speech.response.EvaluatorResult
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SpeechEvalSaveParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeechEvalSaveParam>() {
    /**
     * selectName returns the position of the matched name in this list, so the branches 0 to 4 in
     * fromJson must follow this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bookId",
            "chapterId", "qrcodeId", "questionId", "speechEvaluationResult")
    /**
     * This one String adapter serves all four string fields; the trailing property name is only
     * passed to Moshi and does not restrict which fields use it.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "bookId")
    private val evaluatorResultAdapter: JsonAdapter<EvaluatorResult> =
            moshi.adapter(EvaluatorResult::class.java, emptySet(), "speechEvaluationResult")
    override fun toString(): String {
        // The capacity of 41 is the exact length of the result: 21 characters of prefix, 19 of the
        // class name and 1 closing parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("SpeechEvalSaveParam").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): SpeechEvalSaveParam {
        reader.beginObject()
        var bookId: String? = null
        var chapterId: String? = null
        var qrcodeId: String? = null
        var questionId: String? = null
        var speechEvaluationResult: EvaluatorResult? = null
        // If a key is repeated in the input, the later value wins, because each match simply
        // reassigns the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a known key fails here with unexpectedNull, instead of being
                // treated as if the key were absent.
                0 -> bookId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookId",
                        "bookId", reader)
                1 -> chapterId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("chapterId", "chapterId", reader)
                2 -> qrcodeId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("qrcodeId", "qrcodeId", reader)
                3 -> questionId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("questionId", "questionId", reader)
                4 -> speechEvaluationResult = evaluatorResultAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("speechEvaluationResult", "speechEvaluationResult",
                                reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well as the name, so that the reader stays
                    // positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A local that is still null here means its key never appeared, and missingProperty
        // reports it; this makes every one of the five keys mandatory.
        return SpeechEvalSaveParam(
                bookId = bookId ?: throw Util.missingProperty("bookId", "bookId", reader),
                chapterId = chapterId ?: throw Util.missingProperty("chapterId", "chapterId",
                        reader),
                qrcodeId = qrcodeId ?: throw Util.missingProperty("qrcodeId", "qrcodeId", reader),
                questionId = questionId ?: throw Util.missingProperty("questionId", "questionId",
                        reader),
                speechEvaluationResult = speechEvaluationResult ?:
                        throw Util.missingProperty("speechEvaluationResult",
                        "speechEvaluationResult", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value: SpeechEvalSaveParam?) {
        // Callers that need to write null must wrap this adapter with nullSafe(), as the message
        // says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bookId")
        stringAdapter.toJson(writer, value.bookId)
        writer.name("chapterId")
        stringAdapter.toJson(writer, value.chapterId)
        writer.name("qrcodeId")
        stringAdapter.toJson(writer, value.qrcodeId)
        writer.name("questionId")
        stringAdapter.toJson(writer, value.questionId)
        writer.name("speechEvaluationResult")
        evaluatorResultAdapter.toJson(writer, value.speechEvaluationResult)
        writer.endObject()
    }
}
