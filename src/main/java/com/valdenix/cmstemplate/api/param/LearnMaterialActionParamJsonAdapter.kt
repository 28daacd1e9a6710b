/*
 * Reads and writes LearnMaterialActionParam as a two-key JSON object, mapping the materialId
 * property to the key folderNumber. Both keys are required and non-null, and unknown keys are
 * skipped. Key order doesn't matter because values are gathered first and the object is built
 * after endObject.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LearnMaterialActionParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LearnMaterialActionParam>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folderNumber",
        "operateType")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "materialId")

    private val operateTypeAdapter: JsonAdapter<OperateType> =
        moshi.adapter(OperateType::class.java, emptySet(), "operateType")

    /**
     * Capacity 46 matches the result length: 21 for the prefix, 24 for the class name and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(")
        append("LearnMaterialActionParam")
        append(')')
    }

    override fun fromJson(reader: JsonReader): LearnMaterialActionParam {
        var materialId: String? = null
        var operate: OperateType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Error messages name both the Kotlin property materialId and the JSON key
                    // folderNumber, so a failure can be traced from either side.
                    materialId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("materialId", "folderNumber", reader)
                }
                1 -> {
                    operate = operateTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("operateType", "operateType", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If either key never appeared, missingProperty is thrown, with materialId checked before
        // operateType.
        return LearnMaterialActionParam(materialId = materialId ?: throw Util.missingProperty("materialId", "folderNumber", reader), operateType = operate ?: throw Util.missingProperty("operateType", "operateType", reader))
    }

    override fun toJson(writer: JsonWriter, value_: LearnMaterialActionParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Output must use the JSON key folderNumber, not the property name, to match what fromJson
        // reads.
        writer.name("folderNumber")
        stringAdapter.toJson(writer, value_.materialId)
        writer.name("operateType")
        operateTypeAdapter.toJson(writer, value_.operateType)
        writer.endObject()
    }
}
