/*
 * Converts QuestionTypeInfo between JSON objects and Kotlin instances with Moshi, handing each
 * property to an adapter for its type that is fetched once from the Moshi instance at
 * construction. Reading walks the object's keys, keeps each recognised value in a local variable
 * and clears that property's bit in a mask. The mask then picks between the plain constructor and
 * a cached reflective constructor that applies defaults for keys that never appeared. Writing
 * emits all seven properties in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QuestionTypeInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<QuestionTypeInfo>() {
    /**
     * Key order fixes the indices that selectName returns, so it must match the when branches in
     * fromJson: code is 0, and so on through listQuestionType at 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "desc", "isSelect", "listQuestion", "name",
            "questionCount", "listQuestionType")

    /**
     * Shared by code and questionCount, just as stringAdapter below serves both desc and name.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isSelect")

    /**
     * The element type is the boxed Integer class because list elements cannot be primitive ints.
     */
    private val listIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Int::class.javaObjectType), emptySet(), "listQuestion")

    private val listQuestionTypeAdapter: JsonAdapter<List<QuestionType>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, QuestionType::class.java), emptySet(),
                    "listQuestionType")

    /**
     * Caches the defaults constructor across calls; volatile makes a stored value visible to other
     * threads, and two threads racing on the first lookup each store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<QuestionTypeInfo>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("QuestionTypeInfo").append(')') }

    override fun fromJson(reader: JsonReader): QuestionTypeInfo {
        // The starting values for code and isSelect are placeholders; if their keys are absent,
        // the still-set mask bit makes the constructor ignore them.
        var code: Int? = 0
        var desc: String? = null
        var isSelect: Boolean? = false
        var listQuestion: List<Int>? = null
        var name: String? = null
        var questionCount: Int? = 0
        var listQuestionType: List<QuestionType>? = null
        // All 32 bits start set; bit n is cleared once the key at options index n has been read,
        // so a bit still set means that property was absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property throws instead of being stored; a
                    // repeated key overwrites the earlier value.
                    code = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("code", "code", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    desc = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("desc", "desc", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    isSelect = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isSelect", "isSelect", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    listQuestion = listIntAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("listQuestion", "listQuestion", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    questionCount = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("questionCount", "questionCount", reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    listQuestionType = listQuestionTypeAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("listQuestionType", "listQuestionType", reader)
                    mask = mask and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, nested objects or arrays included, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffff80 is -1 with the low seven bits cleared, meaning every key was present.
        // Example: an object with only code and name gives 0xffffffee, so the reflective branch
        // runs.
        return if (mask == 0xffffff80.toInt()) {
            // All parameters specified: call the constructor directly.
            QuestionTypeInfo(
                code = code!!,
                desc = desc!!,
                isSelect = isSelect!!,
                listQuestion = listQuestion!!,
                name = name!!,
                questionCount = questionCount!!,
                listQuestionType = listQuestionType!!,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<QuestionTypeInfo> = this.constructorRef ?:
                    QuestionTypeInfo::class.java.getDeclaredConstructor(*arrayOf<Class<*>?>(Int::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, List::class.java, String::class.java,
                    Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)).also { this.constructorRef = it }
            // The looked-up parameter types are the seven properties followed by the int mask and
            // the marker; passing mask lets the constructor substitute declared defaults for each
            // property whose bit is still set.
            localConstructor.newInstance(
                code,
                desc,
                isSelect,
                listQuestion,
                name,
                questionCount,
                listQuestionType,
                mask,
                null
                )
        }
    }

    /**
     * Every property is written unconditionally, empty lists included, in the same order as the
     * options keys.
     */
    override fun toJson(writer: JsonWriter, value_: QuestionTypeInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value_.code)
        writer.name("desc")
        stringAdapter.toJson(writer, value_.desc)
        writer.name("isSelect")
        booleanAdapter.toJson(writer, value_.isSelect)
        writer.name("listQuestion")
        listIntAdapter.toJson(writer, value_.listQuestion)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("questionCount")
        intAdapter.toJson(writer, value_.questionCount)
        writer.name("listQuestionType")
        listQuestionTypeAdapter.toJson(writer, value_.listQuestionType)
        writer.endObject()
    }
}
