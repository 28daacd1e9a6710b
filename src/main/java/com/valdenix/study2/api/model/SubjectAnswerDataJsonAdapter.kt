/*
 * Reads and writes SubjectAnswerData as JSON for Moshi under the keys userAnswer, answerLocation
 * and correctResult. fromJson collects values into local variables and marks each key it sees by
 * clearing a bit in mask0. It calls the plain constructor only when all three keys appeared;
 * otherwise it uses the reflective defaults constructor cached in constructorRef, so absent keys
 * take the data class defaults. toJson always writes all three keys.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectAnswerDataJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectAnswerData>() {
    /**
     * Positions here (0 userAnswer, 1 answerLocation, 2 correctResult) must match the branches of
     * the when in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userAnswer",
            "answerLocation", "correctResult")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "userAnswer")

    private val positionListAdapter: JsonAdapter<List<CorrectPosition>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            CorrectPosition::class.java), emptySet(), "positionList")

    private val resultAdapter: JsonAdapter<AnswerResultType> = moshi.adapter(AnswerResultType::class.java,
            emptySet(), "result")

    @Volatile
    private var constructorRef: Constructor<SubjectAnswerData>? = null

    override fun toString(): String {
        // 39 = 21 for the prefix + 17 for the class name + 1 for the parenthesis.
        return StringBuilder(39).apply {
            append("GeneratedJsonAdapter(").append("SubjectAnswerData").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SubjectAnswerData {
        reader.beginObject()
        var userAnswer: String? = null
        var positionList: List<CorrectPosition>? = null
        var result: AnswerResultType? = null
        // Bit 0 stands for userAnswer, bit 1 for positionList and bit 2 for result; a bit still
        // set after the loop marks a missing key.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userAnswer = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAnswer",
                            "userAnswer", reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    positionList = positionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionList",
                            "answerLocation", reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    // A JSON null for correctResult throws instead of falling back to UNKNOWN;
                    // only an absent key gets the default.
                    result = resultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("result",
                            "correctResult", reader)
                    mask0 = mask0 and (0x00000004).inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 converts to -8, meaning only the three low bits were cleared and all keys
        // were present. For example, JSON with only userAnswer leaves mask0 at -2, with bits 1 and
        // 2 set, which sends it to the defaults path and yields emptyList() and UNKNOWN.
        if (mask0 == (0xfffffff8).toInt()) {
            return SubjectAnswerData(
                    userAnswer!!,
                    positionList!!,
                    result!!)
        } else {
            val localConstructor: Constructor<SubjectAnswerData> = this.constructorRef ?:
                    SubjectAnswerData::class.java.getDeclaredConstructor(String::class.java,
                            List::class.java, AnswerResultType::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Null values for absent fields are replaced by defaults as mask0 directs; the
            // trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(
                    userAnswer,
                    positionList,
                    result,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectAnswerData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userAnswer")
        stringAdapter.toJson(writer, value_.userAnswer)
        writer.name("answerLocation")
        positionListAdapter.toJson(writer, value_.positionList)
        writer.name("correctResult")
        resultAdapter.toJson(writer, value_.result)
        writer.endObject()
    }
}
