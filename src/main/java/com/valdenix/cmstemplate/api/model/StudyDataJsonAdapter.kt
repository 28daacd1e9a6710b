/*
 * Converts StudyData to and from JSON with Moshi. fromJson reads each known key through a child
 * adapter chosen by its type and records in a bit mask which of the five keys it saw. Unknown keys
 * are skipped. When every key was present, it calls the primary constructor; otherwise it uses a
 * cached, reflectively found constructor that also takes the mask. toJson always writes all five
 * keys in a fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class StudyDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StudyData>() {

    @Volatile
    private var constructorRef: Constructor<StudyData>? = null

    /**
     * selectName returns a key's index in this list, so this order must match branches 0 to 4 in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "decoration",
        "subDataList",
        "title",
        "type",
        "displayLineNum"
    )
    /**
     * One String adapter serves both decoration and title.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "decoration")
    private val subDataListAdapter: JsonAdapter<List<SubData>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, SubData::class.java),
            emptySet(),
            "subDataList"
        )
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "type")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("StudyData").append(')')
    }

    override fun fromJson(reader: JsonReader): StudyData {
        var decoration: String? = null
        var subDataList: List<SubData>? = null
        var title: String? = null
        var type: Int = 0
        var displayLineNum: Int = 0
        // The mask starts with all 32 bits set, and reading a key clears its bit (decoration 1,
        // subDataList 2, title 4, type 8, displayLineNum 16). Any low bit still set marks a
        // missing key. A repeated key overwrites the earlier value and clears the same bit again.
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    decoration = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("decoration", "decoration", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    subDataList = subDataListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subDataList", "subDataList", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    displayLineNum = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("displayLineNum", "displayLineNum", reader)
                    mask = mask and 16.inv()
                }
                -1 -> {
                    // For an unmatched key, both the name and its value are skipped so the reader
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE0 is -1 with the five low bits cleared, so this branch is taken only when all
        // five keys appeared. For example, with only title and type present the mask is
        // 0xFFFFFFF3, and the reflective branch runs.
        if (mask == 0xFFFFFFE0.toInt()) {
            return StudyData(
                decoration = decoration!!,
                subDataList = subDataList!!,
                title = title!!,
                type = type,
                displayLineNum = displayLineNum
            )
        } else {
            // Some fields were absent: use the synthetic constructor that applies defaults by mask
            val localConstructor = constructorRef ?: run {
                // The parameter list is the five properties, then the int mask, then the marker
                // type.
                StudyData::class.java.getDeclaredConstructor(
                    String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // Missing keys arrive as null or 0 and are flagged by their set mask bits. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                decoration,
                subDataList,
                title,
                type,
                displayLineNum,
                mask,
                null
            )
        }
    }

    /**
     * Default values are never omitted; every key is written on each call.
     */
    override fun toJson(writer: JsonWriter, value_: StudyData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("decoration")
        stringAdapter.toJson(writer, value_.decoration)
        writer.name("subDataList")
        subDataListAdapter.toJson(writer, value_.subDataList)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("displayLineNum")
        intAdapter.toJson(writer, value_.displayLineNum)
        writer.endObject()
    }
}
