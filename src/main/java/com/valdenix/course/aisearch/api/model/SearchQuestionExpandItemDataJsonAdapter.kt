/*
 * Converts SearchQuestionExpandItemData to and from JSON with Moshi. fromJson matches each key by
 * its position in options and hands the value to one of three shared adapters. It clears one bit
 * of a mask for each key it reads, and that mask decides between the plain constructor and the
 * cached defaults constructor. toJson writes all seven fields back in declaration order. The only
 * state kept between calls is the cached constructor.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchQuestionExpandItemDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchQuestionExpandItemData>() {
    /**
     * The order of these keys fixes the index that selectName returns, so it must match the when
     * branches in fromJson: chapterModuleName is 0 and chapterList is 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "chapterModuleName", "jumpButtonName", "lastCategoryId", "jumpUrl",
            "displayBottomLine", "isPagingView",
            "chapterList"
        )

    /**
     * All four string fields share this adapter; the field name passed last is used only in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "chapterModuleName"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(), "displayBottomLine"
        )

    /**
     * The List type is parameterized so that each array element is decoded as
     * SearchQuestionItemItemChildData.
     */
    private val listOfSearchQuestionItemItemChildDataAdapter: JsonAdapter<List<SearchQuestionItemItemChildData>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SearchQuestionItemItemChildData::class.java
            ),
            emptySet(),
            "chapterList"
        )

    @Volatile
    private var constructorRef: Constructor<SearchQuestionExpandItemData>? = null

    override fun toString(): String {
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("SearchQuestionExpandItemData").append(')')
        }
    }

    /**
     * Throws when a key that is present holds null; a key that is absent takes the data class
     * default.
     */
    override fun fromJson(reader: JsonReader): SearchQuestionExpandItemData {
        var chapterModuleName: String? = null
        var jumpButtonName: String? = null
        var lastCategoryId: String? = null
        var jumpUrl: String? = null
        // These false values are not what a missing key produces. The flag's mask bit stays set,
        // so the defaults constructor uses true for displayBottomLine and false for isPagingView.
        var displayBottomLine: Boolean? = false
        var isPagingView: Boolean? = false
        var chapterList: List<SearchQuestionItemItemChildData>? = null
        // With every bit set, every field still needs its default; bit n is cleared when the key
        // at options index n is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    /** 未识别名称跳过 */
                    reader.skipName()
                    // skipValue drops the whole value, including any nested object or array, so
                    // unknown keys do not stop parsing.
                    reader.skipValue()
                }

                0 -> {
                    chapterModuleName = stringAdapter.fromJson(reader)
                    // A JSON null does not fall back to the default; only a missing key does.
                    if (chapterModuleName == null) {
                        throw Util.unexpectedNull(
                            "chapterModuleName", "chapterModuleName",
                            reader
                        )
                    }
                    mask0 = mask0 and 0b1.inv()
                }

                1 -> {
                    jumpButtonName = stringAdapter.fromJson(reader)
                    if (jumpButtonName == null) {
                        throw Util.unexpectedNull(
                            "jumpButtonName", "jumpButtonName",
                            reader
                        )
                    }
                    mask0 = mask0 and 0b10.inv()
                }

                2 -> {
                    lastCategoryId = stringAdapter.fromJson(reader)
                    if (lastCategoryId == null) {
                        throw Util.unexpectedNull(
                            "lastCategoryId", "lastCategoryId",
                            reader
                        )
                    }
                    mask0 = mask0 and 0b100.inv()
                }

                3 -> {
                    jumpUrl = stringAdapter.fromJson(reader)
                    if (jumpUrl == null) {
                        throw Util.unexpectedNull(
                            "jumpUrl", "jumpUrl",
                            reader
                        )
                    }
                    mask0 = mask0 and 0b1000.inv()
                }

                4 -> {
                    displayBottomLine = booleanAdapter.fromJson(reader)
                    if (displayBottomLine == null) {
                        throw Util.unexpectedNull(
                            "displayBottomLine", "displayBottomLine",
                            reader
                        )
                    }
                    mask0 = mask0 and 0b10000.inv()
                }

                5 -> {
                    isPagingView = booleanAdapter.fromJson(reader)
                    if (isPagingView == null) {
                        throw Util.unexpectedNull(
                            "isPagingView", "isPagingView",
                            reader
                        )
                    }
                    mask0 = mask0 and 0b100000.inv()
                }

                6 -> {
                    // An empty array gives an empty list, while an explicit null throws below.
                    chapterList = listOfSearchQuestionItemItemChildDataAdapter.fromJson(reader)
                    if (chapterList == null) {
                        throw Util.unexpectedNull(
                            "chapterList", "chapterList",
                            reader
                        )
                    }
                    // If a key appears twice, the later value overwrites the earlier one and the
                    // same bit is simply cleared again.
                    mask0 = mask0 and 0b1000000.inv()
                }
            }
        }
        reader.endObject()
        // This equality holds only when all seven low bits were cleared, meaning every key was
        // present, so the !! assertions below cannot fail and no reflection is needed. If only
        // jumpUrl was read, mask0 is ~0b1000 and the else branch runs.
        if (mask0 == 0b1111111.inv()) {
            // All parameters with defaults are aligned with the mask
            return SearchQuestionExpandItemData(
                chapterModuleName = chapterModuleName!!,
                jumpButtonName = jumpButtonName!!,
                lastCategoryId = lastCategoryId!!,
                jumpUrl = jumpUrl!!,
                displayBottomLine = displayBottomLine!!,
                isPagingView = isPagingView!!,
                chapterList = chapterList!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SearchQuestionExpandItemData> =
                this.constructorRef ?:
                SearchQuestionExpandItemData::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Boolean::class.javaPrimitiveType!!,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The arguments go in order: the seven values, then the mask, then a null marker. For
            // each bit still set, the constructor ignores the value passed in and uses the
            // property's default. With mask ~0b1000, only jumpUrl comes from the JSON, and the
            // unread strings, passed as null, become "".
            return localConstructor.newInstance(
                chapterModuleName,
                jumpButtonName,
                lastCategoryId,
                jumpUrl,
                displayBottomLine,
                isPagingView,
                chapterList,
                mask0,
                /*DefaultConstructorMarker*/
                null
            )
        }
    }

    /**
     * Every key is written, including those that still hold their defaults, so reading the output
     * back always takes the direct constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: SearchQuestionExpandItemData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("chapterModuleName")
        stringAdapter.toJson(writer, value_.chapterModuleName)
        writer.name("jumpButtonName")
        stringAdapter.toJson(writer, value_.jumpButtonName)
        writer.name("lastCategoryId")
        stringAdapter.toJson(writer, value_.lastCategoryId)
        writer.name("jumpUrl")
        stringAdapter.toJson(writer, value_.jumpUrl)
        writer.name("displayBottomLine")
        booleanAdapter.toJson(writer, value_.displayBottomLine)
        writer.name("isPagingView")
        booleanAdapter.toJson(writer, value_.isPagingView)
        writer.name("chapterList")
        listOfSearchQuestionItemItemChildDataAdapter.toJson(writer, value_.chapterList)
        writer.endObject()
    }
}
