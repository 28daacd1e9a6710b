/*
 * Converts FlashLearnClazzLessonListData to and from JSON, using an Int adapter for locationIdx
 * and a List adapter for lessonCardList. fromJson records the keys it sees in a bit mask. It calls
 * the primary constructor only when both keys appear, and otherwise calls a cached reflective
 * default-arguments constructor.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLearnClazzLessonListDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FlashLearnClazzLessonListData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("locationIdx", "lessonCardList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "locationIdx")

    private val lessonCardListAdapter: JsonAdapter<List<LessonCard>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LessonCard::class.java),
            emptySet(), "lessonCardList")

    @Volatile
    private var constructorRef: Constructor<FlashLearnClazzLessonListData>? = null

    /**
     * 51 is the exact result length: 21 characters of prefix, 29 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("FlashLearnClazzLessonListData").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashLearnClazzLessonListData {
        // Bit 0 stands for locationIdx and bit 1 for lessonCardList, and reading a key clears its
        // bit.
        var mask0 = -1
        // This starts at 0 rather than null because the synthetic constructor takes a primitive
        // int, which reflection cannot fill from null. When the key is absent, bit 0 stays set and
        // the declared default is used in place of this 0.
        var locationIdx: Int? = 0
        var lessonCardList: List<LessonCard>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for either key throws rather than falling back to the default.
                    locationIdx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationIdx", "locationIdx", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lessonCardList = lessonCardListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lessonCardList", "lessonCardList", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc has bits 0 and 1 cleared, so both keys were seen and the !! assertions cannot
        // fail.
        return if (mask0 == 0xfffffffc.toInt()) {
            FlashLearnClazzLessonListData(locationIdx!!, lessonCardList!!)
        } else {
            // Some fields were absent: use the synthetic default-arguments constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: FlashLearnClazzLessonListData::class.java.getDeclaredConstructor(Integer.TYPE, List::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // If only locationIdx is present, mask0 is 0xfffffffe: bit 1 stays set, so the
            // constructor substitutes the empty-list default for the null lessonCardList. The
            // trailing null fills the marker parameter.
            localConstructor.newInstance(locationIdx, lessonCardList, mask0, null)
        }
    }

    /**
     * This writes both properties every time, and a null value_ throws instead of producing JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: FlashLearnClazzLessonListData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locationIdx")
        intAdapter.toJson(writer, value_.locationIdx)
        writer.name("lessonCardList")
        lessonCardListAdapter.toJson(writer, value_.lessonCardList)
        writer.endObject()
    }
}
