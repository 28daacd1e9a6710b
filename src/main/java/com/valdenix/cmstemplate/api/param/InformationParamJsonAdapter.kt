/*
 * Converts InformationParam to and from a JSON object with Moshi, one key per property. The
 * constructor resolves one child adapter per value type once, and the single List<Long> adapter is
 * shared by all four ID-list properties. fromJson matches keys against a fixed option table,
 * collects the values into local nullables and builds the object only after the closing brace, so
 * keys can arrive in any order. toJson writes every property in the same order as the option
 * table.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InformationParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InformationParam>() {
    /**
     * Index order here is the contract for the when branches in fromJson: newsCategoryIds is 0 and
     * userInterestedCategoryIdList is 7, so adding or reordering a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("newsCategoryIds", "pager",
        "hasAreaQuery", "h5TagIdList", "studyTagIdList", "hasTopSort", "pageType",
        "userInterestedCategoryIdList")

    private val newsCategoryIdsAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "newsCategoryIds")

    private val pagerAdapter: JsonAdapter<InformationPager> = moshi.adapter(InformationPager::class.java,
        emptySet(), "pager")

    /**
     * The boxed Int type lets this adapter accept and emit JSON null, which is why hasAreaQuery is
     * the only property read without a null check.
     */
    private val hasAreaQueryAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "hasAreaQuery")

    private  val hasTopSortAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hasTopSort")

    private val pageTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "pageType")

    /**
     * Capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("InformationParam")
        append(')')
    }

    override fun fromJson(reader: JsonReader): InformationParam {
        // Each local stays null until its key is read, and a key that appears twice keeps the last
        // value read.
        var newsCategoryIds: List<Long>? = null
        var pager: InformationPager? = null
        var hasAreaQuery: Int? = null
        var h5TagIdList: List<Long>? = null
        var studyTagIdList: List<Long>? = null
        var hasTopSort: Boolean? = null
        var pageType: Int? = null
        var userInterestedCategoryIdList: List<Long>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // which is a different error from the missingProperty raised later when the
                    // key is absent altogether.
                    newsCategoryIds = newsCategoryIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsCategoryIds", "newsCategoryIds", reader)
                }
                1 -> {
                    pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pager", "pager", reader)
                }
                2 -> {
                    // Null is accepted here, and an absent key also leaves hasAreaQuery null in
                    // the result.
                    hasAreaQuery = hasAreaQueryAdapter.fromJson(reader)
                }
                3 -> {
                    h5TagIdList = newsCategoryIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("h5TagIdList", "h5TagIdList", reader)
                }
                4 -> {
                    studyTagIdList = newsCategoryIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("studyTagIdList", "studyTagIdList", reader)
                }
                5 -> {
                    hasTopSort = hasTopSortAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasTopSort", "hasTopSort", reader)
                }
                6 -> {
                    pageType = pageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType", "pageType", reader)
                }
                7 -> {
                    userInterestedCategoryIdList = newsCategoryIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInterestedCategoryIdList", "userInterestedCategoryIdList", reader)
                }
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value, however deeply nested, must be skipped before the loop
                    // continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required property missing from the object throws missingProperty; the checks run in
        // argument order, so the first missing one in this list is the one reported.
        return InformationParam(newsCategoryIds = newsCategoryIds ?: throw Util.missingProperty("newsCategoryIds", "newsCategoryIds", reader),
                pager = pager ?: throw Util.missingProperty("pager", "pager", reader), hasAreaQuery = hasAreaQuery,
                h5TagIdList = h5TagIdList ?: throw Util.missingProperty("h5TagIdList", "h5TagIdList", reader),
                studyTagIdList = studyTagIdList ?: throw Util.missingProperty("studyTagIdList", "studyTagIdList", reader),
                hasTopSort = hasTopSort ?: throw Util.missingProperty("hasTopSort", "hasTopSort", reader),
                pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader),
                userInterestedCategoryIdList = userInterestedCategoryIdList ?: throw Util.missingProperty("userInterestedCategoryIdList", "userInterestedCategoryIdList", reader))
    }

    override fun toJson(writer: JsonWriter, value_: InformationParam?) {
        // Null input throws instead of writing JSON null; callers that need null output wrap the
        // adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("newsCategoryIds")
        newsCategoryIdsAdapter.toJson(writer, value_.newsCategoryIds)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.name("hasAreaQuery")
        hasAreaQueryAdapter.toJson(writer, value_.hasAreaQuery)
        writer.name("h5TagIdList")
        newsCategoryIdsAdapter.toJson(writer, value_.h5TagIdList)
        writer.name("studyTagIdList")
        newsCategoryIdsAdapter.toJson(writer, value_.studyTagIdList)
        writer.name("hasTopSort")
        hasTopSortAdapter.toJson(writer, value_.hasTopSort)
        writer.name("pageType")
        pageTypeAdapter.toJson(writer, value_.pageType)
        writer.name("userInterestedCategoryIdList")
        newsCategoryIdsAdapter.toJson(writer, value_.userInterestedCategoryIdList)
        writer.endObject()
    }
}
