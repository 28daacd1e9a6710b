/*
 * Reads and writes FlashLessonListPreloadMediaListData as a JSON object with four keys, handing
 * values to String, Long and List<String> adapters from Moshi; both string fields share one
 * adapter. fromJson clears one mask bit per key it reads. It builds the object through the primary
 * constructor when all four keys arrived, or otherwise through the defaults constructor, found by
 * reflection and cached after first use. toJson writes all four keys in declaration order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashLessonListPreloadMediaListDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<FlashLessonListPreloadMediaListData>() {
    /**
     * Positions 0 to 3 must line up with the when branches in fromJson and with mask bits 0x01 to
     * 0x08.
     */
    private val options = JsonReader.Options.of("clazzNumber", "courseNumber", "cacheSize", "courseResourceUrlList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "clazzNumber")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "cacheSize")
    /**
     * Built from a parameterized List<String> type so each element is read as a string.
     */
    private val listAdapter = moshi.adapter<List<String>>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "courseResourceUrlList",
    )

    @Volatile
    private var constructorCache: Constructor<FlashLessonListPreloadMediaListData>? = null

    override fun fromJson(reader: JsonReader): FlashLessonListPreloadMediaListData {
        reader.beginObject()
        var clazzNumber: String? = null
        var courseNumber: String? = null
        var cacheSize = 0L
        var courseResourceUrlList: List<String>? = null
        // All bits are set at the start; reading all four keys clears bits 0 through 3, leaving
        // -16.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    clazzNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clazzNumber", "clazzNumber", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    courseNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseNumber", "courseNumber", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    cacheSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cacheSize", "cacheSize", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    // A JSON null for any key throws rather than taking the default, so null and
                    // absent are handled differently.
                    courseResourceUrlList = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("courseResourceUrlList", "courseResourceUrlList", reader)
                    mask = mask and 0x08.inv()
                }
                -1 -> reader.also { it.skipName(); it.skipValue() }
            }
        }
        reader.endObject()
        // All four fields present: use the primary constructor, otherwise the synthetic defaults one.
        return if (mask == -16) {
            FlashLessonListPreloadMediaListData(clazzNumber!!, courseNumber!!, cacheSize, courseResourceUrlList!!)
        } else {
            val constructor = constructorCache ?: FlashLessonListPreloadMediaListData::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Long::class.javaPrimitiveType, List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorCache = it }
            // Example: if cacheSize and courseResourceUrlList are missing, mask is -4; bits 2 and
            // 3 remain set, so those two take their defaults of 0 and an empty list, while the
            // parsed strings are kept.
            constructor.newInstance(clazzNumber, courseNumber, cacheSize, courseResourceUrlList, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FlashLessonListPreloadMediaListData?) {
        // A null value is rejected instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clazzNumber"); stringAdapter.toJson(writer, value_.clazzNumber)
        writer.name("courseNumber"); stringAdapter.toJson(writer, value_.courseNumber)
        writer.name("cacheSize"); longAdapter.toJson(writer, value_.cacheSize)
        writer.name("courseResourceUrlList"); listAdapter.toJson(writer, value_.courseResourceUrlList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "FlashLessonListPreloadMediaListData" + ")"
}
