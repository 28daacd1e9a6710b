/*
 * Converts QuestionChapter to and from a JSON object with six keys: five string properties and one
 * list of strings named chapterNameList. Reading matches each key against a fixed option list and
 * clears one bit per key in a mask, then rejects JSON nulls for every property. If all six keys
 * arrived, the public constructor is called directly. Otherwise a reflectively found constructor,
 * cached in constructorRef, receives the mask so the missing properties take their defaults.
 * Writing emits all six keys in option order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class QuestionChapterJsonAdapter(moshi: Moshi) : JsonAdapter<QuestionChapter>() {
    /**
     * Indices 0 to 5 here map to mask bits 1, 2, 4, 8, 16 and 32 in fromJson; reordering this list
     * means updating those branches as well.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cardTag", "title", "chapterNameList", "buttonDesc", "jumpUrl", "cardId"
    )

    /**
     * One String adapter serves all five string properties; the cardTag name passed here applies
     * equally to title, buttonDesc, jumpUrl and cardId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cardTag")

    private val chapterNameListAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "chapterNameList"
    )

    /**
     * Looked up only when some key is missing, then reused across calls and threads.
     */
    @Volatile
    private var constructorRef: Constructor<QuestionChapter>? = null

    /**
     * 37 is the exact result length: 21 for the prefix, 15 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("QuestionChapter").append(')')
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun fromJson(reader: JsonReader): QuestionChapter {
        var cardTag: String? = null
        var title: String? = null
        var chapterNameList: List<String>? = null
        var buttonDesc: String? = null
        var jumpUrl: String? = null
        var cardId: String? = null
        // Bit n is cleared when the key at index n of options is read; any bit still set at the
        // end marks a property absent from the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any property throws from unexpectedNull and aborts the
                    // parse; it is never treated like an absent key.
                    cardTag = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardTag", "cardTag", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    chapterNameList = chapterNameListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("chapterNameList", "chapterNameList", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    buttonDesc = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonDesc", "buttonDesc", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    jumpUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    cardId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cardId", "cardId", reader)
                    mask = mask and 32.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, so every key was read. If jumpUrl and
        // cardId are missing, the mask ends as 0xfffffff0, with bits 4 and 5 still set, and the
        // reflective branch supplies their defaults.
        return if (mask == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            QuestionChapter(
                cardTag as String,
                title as String,
                chapterNameList as List<String>,
                buttonDesc as String,
                jumpUrl as String,
                cardId as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = constructorRef ?:
            QuestionChapter::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, List::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The parameter types in the lookup above and the argument order here both follow
            // QuestionChapter's constructor order, ending with the mask and a null marker.
            localConstructor.newInstance(
				cardTag,
				title,
				chapterNameList,
				buttonDesc,
				jumpUrl,
				cardId,
				mask,
				null
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null; all six keys are written, even when they
     * hold default values.
     */
    override fun toJson(writer: JsonWriter, value_: QuestionChapter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cardTag")
        stringAdapter.toJson(writer, value_.cardTag)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("chapterNameList")
        chapterNameListAdapter.toJson(writer, value_.chapterNameList)
        writer.name("buttonDesc")
        stringAdapter.toJson(writer, value_.buttonDesc)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("cardId")
        stringAdapter.toJson(writer, value_.cardId)
        writer.endObject()
    }
}
