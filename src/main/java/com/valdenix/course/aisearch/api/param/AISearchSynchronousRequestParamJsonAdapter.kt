/*
 * Converts AISearchSynchronousRequestParam to and from a JSON object with three string fields
 * (sessionId, questionId and messageTime) and a detail list of SynchronousCardContent. While
 * reading, a bit mask records which fields appeared. If all four appeared, the object is built
 * through its plain four-argument constructor. Otherwise a reflectively found constructor that
 * also takes the mask is used. Writing emits all four fields in a fixed order.
 */
package com.valdenix.course.aisearch.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
class AISearchSynchronousRequestParamJsonAdapter(moshi: Moshi) :
        JsonAdapter<AISearchSynchronousRequestParam>() {
    /**
     * The order of names fixes the index selectName returns: 0 for sessionId, 1 for questionId, 2
     * for messageTime and 3 for detail, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "sessionId",
            "questionId",
            "messageTime",
            "detail"
    )

    /**
     * This one adapter serves all three string fields, although it is created with the name
     * sessionId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sessionId")

    /**
     * Reads and writes detail as a List of SynchronousCardContent; a JSON null read through it
     * still fails in fromJson.
     */
    private val nullableListOfSynchronousCardContentAdapter:
            JsonAdapter<List<SynchronousCardContent>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SynchronousCardContent::class.java),
            emptySet(), "detail")

    @Volatile
    private var constructorRef: Constructor<AISearchSynchronousRequestParam>? = null

    /**
     * Fields may arrive in any order, and a repeated field overwrites the earlier value; an
     * explicit JSON null for any field throws through unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): AISearchSynchronousRequestParam {
        var sessionId: String? = null
        var questionId: String? = null
        var messageTime: String? = null
        var detail: List<SynchronousCardContent>? = null

        // A bit still set marks a parameter that takes its default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    sessionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    // Clearing bit 1 records that sessionId was present; the other branches clear
                    // bits 2, 4 and 8 in turn.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    questionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("questionId", "questionId", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    messageTime = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("messageTime", "messageTime", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    detail = nullableListOfSynchronousCardContentAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("detail", "detail", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with its four low bits cleared is -16, so this branch runs only when every field was
        // read and none of the casts can meet a null.
        if (mask0 == -16) {
            return AISearchSynchronousRequestParam(
                    sessionId as String,
                    questionId as String,
                    messageTime as String,
                    detail as List<SynchronousCardContent>
            )
        } else {
            // Example: JSON with only sessionId and detail leaves the mask at -10, so bits 2 and 4
            // stay set and this constructor supplies defaults for questionId and messageTime in
            // place of the null locals.
            val localConstructor: Constructor<AISearchSynchronousRequestParam> = this.constructorRef
                    ?: AISearchSynchronousRequestParam::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            List::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.constructorRef = it }
            // The mask goes in the int parameter, and the trailing null is passed for the marker
            // parameter.
            return localConstructor.newInstance(
                    sessionId,
                    questionId,
                    messageTime,
                    detail,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws rather than writing JSON null; nullSafe() wraps the adapter to handle
     * that case.
     */
    override fun toJson(writer: JsonWriter, value_: AISearchSynchronousRequestParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("questionId")
        stringAdapter.toJson(writer, value_.questionId)
        writer.name("messageTime")
        stringAdapter.toJson(writer, value_.messageTime)
        writer.name("detail")
        nullableListOfSynchronousCardContentAdapter.toJson(writer, value_.detail)
        writer.endObject()
    }

    /**
     * A capacity of 53 is exactly the length of the returned label.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("AISearchSynchronousRequestParam").append(')')
    }
}
