/*
 * Reads and writes RecordDownloadParam as a JSON object whose two keys, folderNumber and
 * detailIdList, are both required and non-null. fromJson collects the values by key in any order
 * and builds the object once the closing brace is consumed. toJson writes folderNumber first, then
 * detailIdList.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RecordDownloadParamJsonAdapter(moshi: Moshi) : JsonAdapter<RecordDownloadParam>() {
    /**
     * Branches 0 and 1 in fromJson refer to these keys in this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("folderNumber", "detailIdList")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "folderNumber")
    private val stringListAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "detailIdList")

    /**
     * 41 is the exact length: a 21-character prefix, 19 characters for RecordDownloadParam and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("RecordDownloadParam").append(')')
        }

    override fun fromJson(reader: JsonReader): RecordDownloadParam {
        var folderNumber: String? = null
        var detailIdList: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> folderNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "folderNumber", "folderNumber", reader)
                1 -> detailIdList = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "detailIdList", "detailIdList", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are dropped, so {"folderNumber":"7","x":1,"detailIdList":[]}
                    // yields folderNumber 7 and an empty list.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RecordDownloadParam(
                folderNumber = folderNumber ?: throw Util.missingProperty("folderNumber",
                        "folderNumber", reader),
                detailIdList = detailIdList ?: throw Util.missingProperty("detailIdList",
                        "detailIdList", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RecordDownloadParam?) {
        // A null value is rejected instead of being written as JSON null, so callers that need
        // null must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folderNumber")
        stringAdapter.toJson(writer, value_.folderNumber)
        writer.name("detailIdList")
        stringListAdapter.toJson(writer, value_.detailIdList)
        writer.endObject()
    }
}
