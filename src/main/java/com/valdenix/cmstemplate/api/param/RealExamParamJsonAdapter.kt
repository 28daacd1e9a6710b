/*
 * Converts RealExamParam to and from a JSON object with five required keys, sharing one Int
 * adapter across the three Int fields and one List<Long> adapter across both id lists. fromJson
 * matches each key against the options table and keeps the last value seen for a repeated key. It
 * throws on a JSON null for any known key, and it checks for absent keys only after the closing
 * brace has been read. toJson writes all five keys in table order, and the subjectIds property
 * goes out under cmsCategoryIdList, the same key fromJson reads it from.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RealExamParamJsonAdapter(moshi: Moshi) : JsonAdapter<RealExamParam>() {
    /**
     * selectName returns a key's position in this list, so branches 0 to 4 in fromJson must follow
     * this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("categoryCount",
            "examCount", "userInterestedCategoryIdList", "cmsCategoryIdList", "pageType")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "categoryCount")
    private val longListAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            Long::class.javaObjectType), emptySet(), "userInterestedCategoryIdList")

    /**
     * The capacity of 35 is the exact length: a 21-character prefix, 13 characters for
     * RealExamParam and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("RealExamParam").append(')')
        }

    override fun fromJson(reader: JsonReader): RealExamParam {
        // Each local stays null until its key is read, which is how the constructor call below
        // detects a key absent from the JSON.
        var categoryCount: Int? = null
        var examCount: Int? = null
        var userInterestedCategoryIdList: List<Long>? = null
        var subjectIds: List<Long>? = null
        var pageType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> categoryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "categoryCount", "categoryCount", reader)
                1 -> examCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "examCount", "examCount", reader)
                2 -> userInterestedCategoryIdList = longListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userInterestedCategoryIdList", "userInterestedCategoryIdList", reader)
                // The JSON key cmsCategoryIdList fills the subjectIds property, so the error names
                // both.
                3 -> subjectIds = longListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subjectIds", "cmsCategoryIdList", reader)
                4 -> pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageType", "pageType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed, because skipping only the name would leave its value
                    // to be read as the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, an object lacking examCount throws here, after the whole object has already
        // been consumed.
        return RealExamParam(
                categoryCount = categoryCount ?: throw Util.missingProperty("categoryCount",
                        "categoryCount", reader),
                examCount = examCount ?: throw Util.missingProperty("examCount", "examCount",
                        reader),
                userInterestedCategoryIdList = userInterestedCategoryIdList ?: throw
                Util.missingProperty("userInterestedCategoryIdList", "userInterestedCategoryIdList",
                        reader),
                subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds",
                        "cmsCategoryIdList", reader),
                pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RealExamParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("categoryCount")
        intAdapter.toJson(writer, value_.categoryCount)
        writer.name("examCount")
        intAdapter.toJson(writer, value_.examCount)
        writer.name("userInterestedCategoryIdList")
        longListAdapter.toJson(writer, value_.userInterestedCategoryIdList)
        writer.name("cmsCategoryIdList")
        longListAdapter.toJson(writer, value_.subjectIds)
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.endObject()
    }
}
