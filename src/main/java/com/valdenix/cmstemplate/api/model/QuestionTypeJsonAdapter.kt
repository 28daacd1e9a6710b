/*
 * Reads and writes QuestionType JSON objects with Moshi, mapping the keys questionType,
 * questionTypeName and isSelect to properties of the same names. fromJson records which keys it
 * saw in a bit mask. When all three arrive it calls the constructor directly; otherwise it looks
 * up and caches a reflective constructor that takes the mask, so missing properties get their
 * declared defaults. toJson writes all three keys back in the same order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionTypeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QuestionType>() {
    /**
     * Indices 0, 1 and 2 returned by selectName correspond to these keys in order, matching the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("questionType", "questionTypeName", "isSelect")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "questionType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "questionTypeName")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSelect")

    @Volatile
    private var constructorRef: Constructor<QuestionType>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("QuestionType").append(')') }

    override fun fromJson(reader: JsonReader): QuestionType {
        // questionType and isSelect start at placeholder values that are discarded if their keys
        // never appear.
        var questionType: Int? = 0
        var questionTypeName: String? = null
        var isSelect: Boolean? = false
        // Bits 0 to 2 track the three keys; each successful read clears its bit.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than being kept; a duplicate key keeps the last
                    // value.
                    questionType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("questionType", "questionType", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    questionTypeName = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("questionTypeName", "questionTypeName", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    isSelect = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isSelect", "isSelect", reader)
                    mask = mask and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three low bits were cleared. Example: with only questionTypeName
        // present, bits 0 and 2 stay set, giving 0xfffffffd, so defaults are applied for
        // questionType and isSelect.
        return if (mask == 0xfffffff8.toInt()) {
            // All parameters specified: call the constructor directly.
            QuestionType(
                questionType = questionType!!,
                questionTypeName = questionTypeName!!,
                isSelect = isSelect!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<QuestionType> = this.constructorRef ?:
                    QuestionType::class.java.getDeclaredConstructor(*arrayOf<Class<*>?>(Int::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
            // Arguments follow the looked-up parameter order: the three properties, then the mask,
            // then null for the marker parameter.
            localConstructor.newInstance(
                questionType,
                questionTypeName,
                isSelect,
                mask,
                null
                )
        }
    }

    /**
     * A null value is rejected outright, since every property is written unconditionally.
     */
    override fun toJson(writer: JsonWriter, value_: QuestionType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("questionType")
        intAdapter.toJson(writer, value_.questionType)
        writer.name("questionTypeName")
        stringAdapter.toJson(writer, value_.questionTypeName)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, value_.isSelect)
        writer.endObject()
    }
}
