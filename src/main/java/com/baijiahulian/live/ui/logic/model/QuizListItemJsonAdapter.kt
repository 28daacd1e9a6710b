/*
 * Converts QuizListItem to and from a JSON object with four snake_case keys through Moshi.
 * fromJson passes each value to a String or Int adapter and clears one mask bit for each key it
 * reads. The mask then picks either the plain constructor or a reflective defaults constructor
 * cached in constructorRef. toJson writes all four keys in a fixed order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class QuizListItemJsonAdapter(moshi: Moshi) : JsonAdapter<QuizListItem>() {
    /**
     * Key order here must match the 0 to 3 branches of fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "push_id",
            "question_type",
            "result_status",
            "question_picture_url"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "pushId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType, emptySet(),
        "questionType")

    /**
     * Looked up on the first parse that misses a key; concurrent first calls may each store an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<QuizListItem>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"QuizListItem"})"

    override fun fromJson(reader: JsonReader): QuizListItem {
        var pushId: String? = null
        // The Ints start at 0, not null, because a missing one is still passed to the reflective
        // constructor's primitive int parameter, and its set mask bit makes the default win.
        var questionType: Int? = 0
        var resultStatus: Int? = 0
        var questionPictureUrl: String? = null
        // -1 sets every bit; bits 0 to 3 map to pushId, questionType, resultStatus and
        // questionPictureUrl, and a bit left set marks that field for its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pushId = stringAdapter.fromJson(reader)
                    // A JSON null throws a JsonDataException naming the property and the key
                    // rather than using the default, and a repeated key simply overwrites the
                    // earlier value.
                    if (pushId == null) {
                        throw Util.unexpectedNull("pushId", "push_id", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    questionType = intAdapter.fromJson(reader)
                    if (questionType == null) {
                        throw Util.unexpectedNull("questionType", "question_type",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    resultStatus = intAdapter.fromJson(reader)
                    if (resultStatus == null) {
                        throw Util.unexpectedNull("resultStatus", "result_status",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    questionPictureUrl = stringAdapter.fromJson(reader)
                    if (questionPictureUrl == null) {
                        throw Util.unexpectedNull("questionPictureUrl",
                            "question_picture_url", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Example: reading only push_id and question_type gives mask0 = 0xfffffffc, not
        // 0xfffffff0, so resultStatus and questionPictureUrl take the constructor's defaults.
        return if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            QuizListItem(
                pushId!!,
                questionType!!,
                resultStatus!!,
                questionPictureUrl!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<QuizListItem> = this.constructorRef ?:
            QuizListItem::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                pushId,
                questionType,
                resultStatus,
                questionPictureUrl,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QuizListItem?) {
        // Nullable values must go through a nullSafe() wrapper, which handles null before this
        // adapter is called.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("push_id")
        stringAdapter.toJson(writer, value_.pushId)
        writer.name("question_type")
        intAdapter.toJson(writer, value_.questionType)
        writer.name("result_status")
        intAdapter.toJson(writer, value_.resultStatus)
        writer.name("question_picture_url")
        stringAdapter.toJson(writer, value_.questionPictureUrl)
        writer.endObject()
    }
}
