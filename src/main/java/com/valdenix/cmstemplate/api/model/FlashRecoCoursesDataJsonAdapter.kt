/*
 * Converts FlashRecoCoursesData to and from JSON with the keys clazzInfoList and pager, handing
 * each value to the Moshi adapter for its type. fromJson records which keys it read in a bit mask
 * and falls back to the cached defaults constructor when either key is missing. toJson always
 * writes both keys.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashRecoCoursesDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FlashRecoCoursesData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("clazzInfoList", "pager")

    /**
     * Built from a parameterized List<ClazzInfo> type, so each element is converted by the adapter
     * Moshi provides for ClazzInfo.
     */
    private val clazzInfoListAdapter: JsonAdapter<List<ClazzInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ClazzInfo::class.java), emptySet(), "clazzInfoList")

    private val pagerAdapter: JsonAdapter<FlashPager> =
        moshi.adapter(FlashPager::class.java, emptySet(), "pager")

    @Volatile
    private var constructorRef: Constructor<FlashRecoCoursesData>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("FlashRecoCoursesData").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashRecoCoursesData {
        reader.beginObject()
        var clazzInfoList: List<ClazzInfo>? = null
        var pager: FlashPager? = null
        // Bit 0 stands for clazzInfoList and bit 1 for pager; both start set and are cleared as
        // each key is read. An explicit JSON null throws instead of falling back to a default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> { clazzInfoList = clazzInfoListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzInfoList", "clazzInfoList", reader); mask0 = mask0 and 1.inv() }
                1 -> { pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pager", "pager", reader); mask0 = mask0 and 2.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Equals 0xFFFFFFFC only when both low bits were cleared, that is, when both keys were
        // present.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return FlashRecoCoursesData(clazzInfoList!!, pager!!)
        }
        // Some fields missing: use the synthetic defaults constructor with the bit mask
        val localConstructor = constructorRef ?: FlashRecoCoursesData::class.java.getDeclaredConstructor(
            List::class.java,
            FlashPager::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Example: a body holding just pager yields mask 0xFFFFFFFD, so the null passed for
        // clazzInfoList is replaced by its default empty list.
        return localConstructor.newInstance(clazzInfoList, pager, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: FlashRecoCoursesData?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("clazzInfoList")
        clazzInfoListAdapter.toJson(writer, value_.clazzInfoList)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.endObject()
    }
}
