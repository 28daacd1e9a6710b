/*
 * Converts AllExerciseTopicsParam to and from a JSON object, mapping cmsCategoryIdList,
 * userInterestedCategoryIdList and pageType onto its three properties. fromJson collects each
 * value into a nullable local while it scans the keys, then builds the object, throwing if any key
 * never appeared. toJson writes the three keys in a fixed order. The delegate adapters are
 * obtained from the Moshi instance once, at construction.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class AllExerciseTopicsParamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AllExerciseTopicsParam>() {
    /**
     * selectName returns the index of the key in this list, so the branches 0, 1 and 2 in fromJson
     * must keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cmsCategoryIdList",
            "userInterestedCategoryIdList", "pageType")

    /**
     * One adapter serves both id lists. The element type is the boxed Long because a generic List
     * holds objects.
     */
    private val listOfLongAdapter: JsonAdapter<List<Long>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Long::class.javaObjectType),
                    emptySet(), "subjectIds")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "pageType")

    override fun toString(): String = "GeneratedJsonAdapter(${"AllExerciseTopicsParam"})"

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): AllExerciseTopicsParam {
        var subjectIds: List<Long>? = null
        var interestedSubjectIds: List<Long>? = null
        // Null here means the key has not been seen yet.
        var pageType: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected as unexpectedNull, which is separate from the
                // missingProperty error for an absent key.
                0 -> subjectIds = listOfLongAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("subjectIds", "cmsCategoryIdList", reader)
                1 -> interestedSubjectIds = listOfLongAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("interestedSubjectIds", "userInterestedCategoryIdList",
                                reader)
                2 -> pageType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("pageType", "pageType", reader)
            }
        }
        reader.endObject()
        // For the input {"pageType":1}, the first check fails and the error names subjectIds and
        // cmsCategoryIdList.
        return AllExerciseTopicsParam(
                subjectIds = subjectIds ?: throw Util.missingProperty("subjectIds",
                        "cmsCategoryIdList", reader),
                interestedSubjectIds = interestedSubjectIds ?: throw
                Util.missingProperty("interestedSubjectIds", "userInterestedCategoryIdList",
                        reader),
                pageType = pageType ?: throw Util.missingProperty("pageType", "pageType", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AllExerciseTopicsParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        // Keys are written in this order whatever order they were read in.
        writer.beginObject()
        writer.name("cmsCategoryIdList")
        listOfLongAdapter.toJson(writer, value_.subjectIds)
        writer.name("userInterestedCategoryIdList")
        listOfLongAdapter.toJson(writer, value_.interestedSubjectIds)
        writer.name("pageType")
        intAdapter.toJson(writer, value_.pageType)
        writer.endObject()
    }
}
