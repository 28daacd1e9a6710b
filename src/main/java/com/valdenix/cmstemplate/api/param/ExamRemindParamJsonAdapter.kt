/*
 * Reads and writes ExamRemindParam as a JSON object with Moshi, using one shared adapter for both
 * Long lists and one for the page type. All three properties are required, so there is no default
 * handling or mask. fromJson collects values into locals while scanning names, then builds the
 * object only after the closing brace is consumed, and toJson writes all three properties back in
 * declaration order.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ExamRemindParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExamRemindParam>() {
    /**
     * This order fixes the selectName indices 0 to 2 that the when branches in fromJson use.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmsCategoryCodes",
        "userInterestedCategoryIdList", "pageType")

    private val longListAdapter: JsonAdapter<List<Long>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
        emptySet(), "cmsCategoryCodes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "pageType")

    /**
     * 37 is the exact result length: 21 characters of prefix, 15 of class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ExamRemindParam").append(')')
    }

    override fun fromJson(reader: JsonReader): ExamRemindParam {
        var cmsCategoryCodes: List<Long>? = null
        var userInterestedCategoryIdList: List<Long>? = null
        var pageType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognised names are skipped along with their whole values.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails at once, and a name seen twice keeps its later
                // value.
                0 -> cmsCategoryCodes = longListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cmsCategoryCodes", "cmsCategoryCodes", reader)
                1 -> userInterestedCategoryIdList = longListAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("userInterestedCategoryIdList",
                        "userInterestedCategoryIdList", reader)
                2 -> pageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageType",
                        "pageType", reader)
            }
        }
        reader.endObject()
        // Absent properties fail here and are checked in declaration order, so if all three are
        // missing the error names cmsCategoryCodes.
        return ExamRemindParam(
            cmsCategoryCodes = cmsCategoryCodes ?: throw Util.missingProperty("cmsCategoryCodes",
                "cmsCategoryCodes", reader),
            userInterestedCategoryIdList = userInterestedCategoryIdList ?: throw
                Util.missingProperty("userInterestedCategoryIdList",
                "userInterestedCategoryIdList", reader),
            pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ExamRemindParam?) {
        // Null is refused rather than written; wrap this adapter with nullSafe() to emit JSON
        // null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cmsCategoryCodes")
        longListAdapter.toJson(writer, value_.cmsCategoryCodes)
        writer.name("userInterestedCategoryIdList")
        longListAdapter.toJson(writer, value_.userInterestedCategoryIdList)
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.endObject()
    }
}
