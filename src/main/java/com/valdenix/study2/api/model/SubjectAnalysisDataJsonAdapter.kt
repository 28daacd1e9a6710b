/*
 * Converts SubjectAnalysisData to and from JSON with Moshi, reading three properties under other
 * JSON keys: questionDetailJumpUrl for analysisUrl, questionLocation for positionList and
 * correctResultList for answerList. fromJson reads keys in any order into local variables and
 * records each key it sees by clearing a bit in a mask. When all eight keys arrived it calls the
 * plain constructor; otherwise it calls Kotlin's defaults constructor, found once by reflection
 * and cached. toJson writes the same eight keys, so its output reads back through fromJson.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubjectAnalysisDataJsonAdapter(moshi: Moshi) : JsonAdapter<SubjectAnalysisData>() {
    /**
     * selectName returns a key's position in this list, and each branch of the when in fromJson
     * depends on that position, so reordering these names without changing the branches assigns
     * values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionDetailJumpUrl",
            "correctionId", "questionId", "subjectId", "gradeIdList", "bookIdList",
            "questionLocation", "correctResultList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "analysisUrl")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "subjectId")

    private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            String::class.java), emptySet(), "gradeIdList")

    private val positionListAdapter: JsonAdapter<List<CorrectPosition>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            CorrectPosition::class.java), emptySet(), "positionList")

    private val answerListAdapter: JsonAdapter<List<SubjectAnswerData>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            SubjectAnswerData::class.java), emptySet(), "answerList")

    /**
     * Null until the first object with a missing key is read; volatile so a constructor stored by
     * one thread is visible to the others.
     */
    @Volatile
    private var constructorRef: Constructor<SubjectAnalysisData>? = null

    override fun toString(): String {
        // 41 is the exact length: 21 characters for the prefix, 19 for the class name and 1 for
        // the parenthesis.
        return StringBuilder(41).apply {
            append("GeneratedJsonAdapter(").append("SubjectAnalysisData").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): SubjectAnalysisData {
        reader.beginObject()
        var analysisUrl: String? = null
        var correctionId: String? = null
        var questionId: String? = null
        // Starts at 0L rather than null because an absent subjectId is still passed to the
        // reflective constructor, whose slot is a primitive long that cannot take null.
        var subjectId: Long? = 0L
        var gradeIdList: List<String>? = null
        var bookIdList: List<String>? = null
        var positionList: List<CorrectPosition>? = null
        var answerList: List<SubjectAnswerData>? = null
        // Starts with all bits set; bit 0 for analysisUrl up to bit 7 for answerList is cleared
        // when its key is read, so a bit still set after the loop means that key never appeared,
        // and a repeated key just overwrites its value.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // A name missing from options yields -1, and both the name and its whole
                    // value, nested or not, are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected, not defaulted; the exception names both
                    // the property and the JSON key.
                    analysisUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analysisUrl",
                            "questionDetailJumpUrl", reader)
                    mask0 = mask0 and (0x00000001).inv()
                }
                1 -> {
                    correctionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("correctionId",
                            "correctionId", reader)
                    mask0 = mask0 and (0x00000002).inv()
                }
                2 -> {
                    questionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionId",
                            "questionId", reader)
                    mask0 = mask0 and (0x00000004).inv()
                }
                3 -> {
                    subjectId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subjectId",
                            "subjectId", reader)
                    mask0 = mask0 and (0x00000008).inv()
                }
                4 -> {
                    gradeIdList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gradeIdList",
                            "gradeIdList", reader)
                    mask0 = mask0 and (0x00000010).inv()
                }
                5 -> {
                    bookIdList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bookIdList",
                            "bookIdList", reader)
                    mask0 = mask0 and (0x00000020).inv()
                }
                6 -> {
                    positionList = positionListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionList",
                            "questionLocation", reader)
                    mask0 = mask0 and (0x00000040).inv()
                }
                7 -> {
                    answerList = answerListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answerList",
                            "correctResultList", reader)
                    mask0 = mask0 and (0x00000080).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 is a Long literal whose toInt is -256, meaning exactly the eight low bits
        // were cleared, so every variable was assigned and each !! below holds.
        if (mask0 == (0xffffff00).toInt()) {
            return SubjectAnalysisData(
                    analysisUrl!!,
                    correctionId!!,
                    questionId!!,
                    subjectId!!,
                    gradeIdList!!,
                    bookIdList!!,
                    positionList!!,
                    answerList!!)
        } else {
            // At least one key was missing. For example, JSON without questionId leaves bit 2 set,
            // mask0 is 0xffffff04, and the constructor uses questionId's default while taking the
            // other values as passed.
            val localConstructor: Constructor<SubjectAnalysisData> = this.constructorRef ?:
                    SubjectAnalysisData::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, Long::class.javaPrimitiveType,
                            List::class.java, List::class.java, List::class.java, List::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                    analysisUrl,
                    correctionId,
                    questionId,
                    subjectId,
                    gradeIdList,
                    bookIdList,
                    positionList,
                    answerList,
                    mask0,
                    null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SubjectAnalysisData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionDetailJumpUrl")
        stringAdapter.toJson(writer, value_.analysisUrl)
        writer.name("correctionId")
        stringAdapter.toJson(writer, value_.correctionId)
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("subjectId")
        longAdapter.toJson(writer, value_.subjectId)
        writer.name("gradeIdList")
        stringListAdapter.toJson(writer, value_.gradeIdList)
        writer.name("bookIdList")
        stringListAdapter.toJson(writer, value_.bookIdList)
        writer.name("questionLocation")
        positionListAdapter.toJson(writer, value_.positionList)
        writer.name("correctResultList")
        answerListAdapter.toJson(writer, value_.answerList)
        writer.endObject()
    }
}
