/*
 * Reads and writes QuizListParam as a JSON object through Moshi, using camelCase keys equal to the
 * property names. fromJson parses the four strings with one String adapter and questionList with a
 * List<QuizListItem> adapter, clearing one mask bit for each key it reads. A full mask calls the
 * constructor directly, while any missing key routes through the defaults constructor cached in
 * constructorRef. toJson writes all five keys in declaration order.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
class QuizListParamJsonAdapter(moshi: Moshi) : JsonAdapter<QuizListParam>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "clazzLessonNumber",
            "roomNumber",
            "subRoomNumber",
            "userNumber",
            "questionList"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "clazzLessonNumber")

    /**
     * Types.newParameterizedType keeps the element type, so Moshi builds a list adapter that
     * parses each array entry with the QuizListItem adapter.
     */
    private val listOfQuizListItemAdapter: JsonAdapter<List<QuizListItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, QuizListItem::class.java),
            emptySet(), "questionList")

    /**
     * Cached after the first reflective lookup so later partial payloads skip
     * getDeclaredConstructor.
     */
    @Volatile
    private var constructorRef: Constructor<QuizListParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"QuizListParam"})"

    override fun fromJson(reader: JsonReader): QuizListParam {
        var clazzLessonNumber: String? = null
        var roomNumber: String? = null
        var subRoomNumber: String? = null
        var userNumber: String? = null
        var questionList: List<QuizListItem>? = null
        // Bits 0 to 4 stand for the five properties in options order; a bit still set after the
        // loop means that property was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    clazzLessonNumber = stringAdapter.fromJson(reader)
                    if (clazzLessonNumber == null) {
                        throw Util.unexpectedNull("clazzLessonNumber", "clazzLessonNumber",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    roomNumber = stringAdapter.fromJson(reader)
                    if (roomNumber == null) {
                        throw Util.unexpectedNull("roomNumber", "roomNumber",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    subRoomNumber = stringAdapter.fromJson(reader)
                    if (subRoomNumber == null) {
                        throw Util.unexpectedNull("subRoomNumber", "subRoomNumber",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userNumber = stringAdapter.fromJson(reader)
                    if (userNumber == null) {
                        throw Util.unexpectedNull("userNumber", "userNumber",
                            reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    questionList = listOfQuizListItemAdapter.fromJson(reader)
                    // A null list throws rather than defaulting to emptyList; an empty JSON array
                    // is accepted and clears bit 4.
                    if (questionList == null) {
                        throw Util.unexpectedNull("questionList", "questionList",
                            reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, so this branch runs only when every key
        // appeared at least once.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            QuizListParam(
                clazzLessonNumber!!,
                roomNumber!!,
                subRoomNumber!!,
                userNumber!!,
                questionList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<QuizListParam> = this.constructorRef ?:
            QuizListParam::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing properties are passed as null with their bit set, and the constructor
            // substitutes the declared default; for example, a body with only roomNumber gives
            // mask0 = 0xfffffffd, so the other four fields become empty strings and an empty list.
            localConstructor.newInstance(
                clazzLessonNumber,
                roomNumber,
                subRoomNumber,
                userNumber,
                questionList,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: QuizListParam?) {
        // Writing a null QuizListParam is rejected here, so callers must wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzLessonNumber")
        stringAdapter.toJson(writer, value_.clazzLessonNumber)
        writer.name("roomNumber")
        stringAdapter.toJson(writer, value_.roomNumber)
        writer.name("subRoomNumber")
        stringAdapter.toJson(writer, value_.subRoomNumber)
        writer.name("userNumber")
        stringAdapter.toJson(writer, value_.userNumber)
        writer.name("questionList")
        listOfQuizListItemAdapter.toJson(writer, value_.questionList)
        writer.endObject()
    }
}
