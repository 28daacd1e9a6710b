/*
 * Converts EveryoneAskingModel to and from JSON with Moshi. fromJson matches field names through
 * the options, hands values to a string adapter and a list adapter, and records which fields
 * appeared in a bit mask. When both fields appeared it calls the primary constructor. Otherwise it
 * calls Kotlin's default-argument constructor, which it looks up by reflection once and then
 * caches, so missing fields take their declared defaults. toJson always writes both fields in the
 * same order.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EveryoneAskingModelJsonAdapter(moshi: Moshi) : JsonAdapter<EveryoneAskingModel>() {
    /**
     * The order here fixes the selectName results: 0 is helloTxt and 1 is questionList.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("helloTxt", "questionList")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "helloTxt")
    private val listOfQuestionItemModelAdapter: JsonAdapter<List<QuestionItemModel>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, QuestionItemModel::class.java), emptySet(), "questionList"
    )

    /**
     * Filled on the first read that lacks a field; volatile so other threads see the stored
     * reference.
     */
    @Volatile private var constructorRef: Constructor<EveryoneAskingModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(EveryoneAskingModel)"

    override fun fromJson(reader: JsonReader): EveryoneAskingModel {
        var helloTxt: String? = null
        var questionList: List<QuestionItemModel>? = null
        // All bits set means every field is still missing, and each field that is read clears its
        // own bit.
        var mask0: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    helloTxt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("helloTxt", "helloTxt", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    questionList = listOfQuestionItemModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("questionList", "questionList", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown names are skipped together with their values, so extra JSON fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -1 with bits 0 and 1 cleared is -4, so this path runs only when both fields were
        // present.
        if (mask0 == -4) {
            return EveryoneAskingModel(
                helloTxt = helloTxt as String,
                questionList = questionList as List<QuestionItemModel>
            )
        }
        // Reached only when a field was absent: if only helloTxt is read, mask0 is -2, bit 1 stays
        // set, and questionList gets its empty-list default.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            localConstructor = EveryoneAskingModel::class.java.getDeclaredConstructor(
                String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }
        // The trailing null fills the marker parameter, and the set mask bits tell the constructor
        // which arguments to replace with defaults.
        return localConstructor!!.newInstance(helloTxt, questionList, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: EveryoneAskingModel?) {
        // A null value is rejected here, so callers must wrap the adapter with nullSafe to write
        // nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("helloTxt")
        stringAdapter.toJson(writer, value_.helloTxt)
        writer.name("questionList")
        listOfQuestionItemModelAdapter.toJson(writer, value_.questionList)
        writer.endObject()
    }
}
