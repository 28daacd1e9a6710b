/*
 * Maps SaveExerciseTopicsParam to a JSON object whose keys differ from the Kotlin names for two of
 * its three fields: subjectIds travels as cmsCategoryIdList and exerciseTopicIds as
 * tikuCategoryList. Each property has its own delegate adapter, looked up from Moshi once at
 * construction. Every key is required and must be non-null on read, and toJson emits the keys in
 * the same order as the options table.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SaveExerciseTopicsParamJsonAdapter(moshi: Moshi) : JsonAdapter<SaveExerciseTopicsParam>() {
    /**
     * selectName returns these positions, which match branches 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmsCategoryIdList", "tikuCategoryList",
            "pageType")
    private val subjectIdsAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
            emptySet(), "subjectIds")
    private val exerciseTopicIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "exerciseTopicIds")
    private val pageTypeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "pageType")

    /**
     * 45 is the exact length: a 21-character prefix, 23 characters for SaveExerciseTopicsParam and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
            append("GeneratedJsonAdapter(").append("SaveExerciseTopicsParam").append(')') }

    override fun fromJson(reader: JsonReader): SaveExerciseTopicsParam {
        var subjectIds: List<Long>? = null
        var exerciseTopicIds: List<String>? = null
        // Each local stays null until its key is read, which is how fromJson detects a missing key
        // after the loop.
        var pageType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subjectIds = subjectIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "subjectIds", "cmsCategoryIdList", reader)
                // Error messages carry both the property name and the JSON key, here
                // exerciseTopicIds and tikuCategoryList.
                1 -> exerciseTopicIds = exerciseTopicIdsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "exerciseTopicIds", "tikuCategoryList", reader)
                2 -> pageType = pageTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pageType", "pageType", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"cmsCategoryIdList":[3],"pageType":1} reaches this point with
        // exerciseTopicIds still null and throws missingProperty for tikuCategoryList.
        return SaveExerciseTopicsParam(
                subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds",
                        "cmsCategoryIdList", reader),
                exerciseTopicIds = exerciseTopicIds ?: throw
                        Util.missingProperty("exerciseTopicIds", "tikuCategoryList", reader),
                pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SaveExerciseTopicsParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cmsCategoryIdList")
        subjectIdsAdapter.toJson(writer, value_.subjectIds)
        writer.name("tikuCategoryList")
        exerciseTopicIdsAdapter.toJson(writer, value_.exerciseTopicIds)
        writer.name("pageType")
        pageTypeAdapter.toJson(writer, value_.pageType)
        writer.endObject()
    }
}
