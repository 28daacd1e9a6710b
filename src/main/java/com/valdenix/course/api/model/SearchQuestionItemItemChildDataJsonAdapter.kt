/*
 * Converts SearchQuestionItemItemChildData to and from JSON with Moshi, matching each known key by
 * its position in options and handing each value to an adapter for its type. fromJson records
 * which of the seven fields appeared in a bit mask. When all seven appear, it calls the
 * constructor directly. Otherwise it reflectively calls the Kotlin defaults constructor, so absent
 * fields get their declared defaults. chapterList elements are read as the same type, so nested
 * chapters are decoded recursively, while toJson writes all seven keys in a fixed order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchQuestionItemItemChildDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchQuestionItemItemChildData>() {
    /**
     * selectName returns a key's position in this list, so the order here must match branches 0 to
     * 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("chapterNumber", "jumpUrl",
        "level", "isShowChild", "chapterName", "chapterList", "index")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "chapterNumber")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isShowChild")

    /**
     * The element type is this same data class, so the list adapter carries nested chapters of any
     * depth in both directions.
     */
    private val mutableListOfSearchQuestionItemItemChildDataAdapter:
            JsonAdapter<MutableList<SearchQuestionItemItemChildData>> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java,
            SearchQuestionItemItemChildData::class.java), emptySet(), "chapterList")

    @Volatile
    private var constructorRef: Constructor<SearchQuestionItemItemChildData>? = null

    override fun fromJson(reader: JsonReader): SearchQuestionItemItemChildData {
        var chapterNumber: String? = null
        var jumpUrl: String? = null
        // level, isShowChild and index start non-null because newInstance cannot pass null into a
        // primitive parameter; when their bit stays set, the defaults constructor ignores these
        // values.
        var level: Int? = 0
        var isShowChild: Boolean? = false
        var chapterName: String? = null
        var chapterList: MutableList<SearchQuestionItemItemChildData>? = null
        var index: Int? = 0
        // All bits start set, meaning absent; each field read clears its own bit, from bit 0 for
        // chapterNumber to bit 6 for index.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default
                    // value.
                    chapterNumber = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("chapterNumber", "chapterNumber", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    jumpUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("jumpUrl", "jumpUrl", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level",
                        "level", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    isShowChild = booleanAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("isShowChild", "isShowChild", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    chapterName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("chapterName", "chapterName", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    chapterList = mutableListOfSearchQuestionItemItemChildDataAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("chapterList", "chapterList", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    index = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("index", "index", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing the low seven bits leaves 0xffffff80; JSON lacking only jumpUrl leaves
        // 0xffffff82 and takes the reflective branch.
        return if (mask0 == 0xffffff80.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            SearchQuestionItemItemChildData(
                chapterNumber = chapterNumber!!,
                jumpUrl = jumpUrl!!,
                level = level!!,
                isShowChild = isShowChild!!,
                chapterName = chapterName!!,
                chapterList = chapterList!!,
                index = index!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor_ = this.constructorRef ?:
            SearchQuestionItemItemChildData::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, List::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // Arguments follow the constructor's parameter order, then the mask telling it which
            // parameters to replace with defaults, then null for the marker.
            localConstructor_.newInstance(
                chapterNumber,
                jumpUrl,
                level,
                isShowChild,
                chapterName,
                chapterList,
                index,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field even when it holds its default, so reading this output back sets all
     * seven bits and takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: SearchQuestionItemItemChildData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapterNumber")
        stringAdapter.toJson(writer, value_.chapterNumber)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.name("isShowChild")
        booleanAdapter.toJson(writer, value_.isShowChild)
        writer.name("chapterName")
        stringAdapter.toJson(writer, value_.chapterName)
        writer.name("chapterList")
        mutableListOfSearchQuestionItemItemChildDataAdapter.toJson(writer, value_.chapterList)
        writer.name("index")
        intAdapter.toJson(writer, value_.index)
        writer.endObject()
    }

    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("SearchQuestionItemItemChildData").append(')')
    }
}
