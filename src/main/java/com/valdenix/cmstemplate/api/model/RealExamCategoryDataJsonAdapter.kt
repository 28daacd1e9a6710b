/*
 * Converts between JSON objects and RealExamCategoryData through Moshi, reading the keys
 * penultimateCategoryId and penultimateCategoryName into categoryId and categoryName. fromJson
 * reads each known key with a delegate adapter and records in a bit mask which keys arrived. With
 * all three keys present it calls the constructor directly; otherwise it uses a cached reflective
 * constructor that supplies defaults. toJson writes every property back under the same keys, so
 * its output reads back in.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class RealExamCategoryDataJsonAdapter(moshi: Moshi) : JsonAdapter<RealExamCategoryData>() {
    /**
     * Key order fixes the indices selectName returns: 0, 1 and 2 below. Each index also picks the
     * mask bit that its key clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("penultimateCategoryId", "penultimateCategoryName",
        "examComponentInfoList")

    private val categoryIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "categoryId")
    private val categoryNameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "categoryName")
    private val examComponentInfoListAdapter: JsonAdapter<List<RealExamItemData>> = moshi.adapter(Types.newParameterizedType(List::class.java, RealExamItemData::class.java), emptySet(), "examComponentInfoList")

    /**
     * Looked up on the first incomplete object and reused; volatile so other threads see it, and a
     * race only repeats the lookup.
     */
    @Volatile
    private var cachedConstructor: Constructor<RealExamCategoryData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RealExamCategoryData)"

    override fun fromJson(reader: JsonReader): RealExamCategoryData {
        var categoryId = 0
        var categoryName: String? = null
        var examComponentInfoList: List<RealExamItemData>? = null
        // All bits start set and each key read clears its bit, so a bit still set marks a property
        // left to its default; a repeated key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming both the property
                    // and the key, rather than storing null.
                    categoryId = categoryIdAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryId", "penultimateCategoryId",
                            reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    categoryName = categoryNameAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("categoryName", "penultimateCategoryName",
                            reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    examComponentInfoList = examComponentInfoListAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("examComponentInfoList",
                            "examComponentInfoList", reader)
                    mask = mask and 4.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffff8 has only the three low bits clear. Example: an object holding just
        // penultimateCategoryId leaves the mask at 0xfffffffe, so the reflective branch runs.
        return if (mask == 0xfffffff8.toInt()) {
            RealExamCategoryData(
                categoryId = categoryId,
                categoryName = categoryName as String,
                examComponentInfoList = examComponentInfoList as List<RealExamItemData>
            )
        } else {
            // Kotlin's default-argument constructor takes the mask and a marker; each set bit
            // makes it use the declared default instead of the placeholder passed, such as 0 or
            // null.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RealExamCategoryData> = this.cachedConstructor ?:
                RealExamCategoryData::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.cachedConstructor = it }
            // 3 args + mask + null DefaultConstructorMarker
            localConstructor.newInstance(
                categoryId,
                categoryName,
                examComponentInfoList,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RealExamCategoryData?) {
        // A null value throws; wrapping the adapter with nullSafe() writes JSON null instead.
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("penultimateCategoryId")
        categoryIdAdapter.toJson(writer, value.categoryId)
        writer.name("penultimateCategoryName")
        categoryNameAdapter.toJson(writer, value.categoryName)
        writer.name("examComponentInfoList")
        examComponentInfoListAdapter.toJson(writer, value.examComponentInfoList)
        writer.endObject()
    }
}
