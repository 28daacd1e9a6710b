/*
 * Moshi adapter for IpVo, which maps a JSON object with one string field, ipTitle. fromJson
 * matches names against an options table and skips unknown names with their values. toJson always
 * writes the ipTitle field.
 */
package com.valdenix.nps.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class IpVoJsonAdapter(moshi: Moshi) : JsonAdapter<IpVo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ipTitle")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "ipTitle")

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("IpVo").append(')') }

    public override fun fromJson(reader: JsonReader): IpVo {
        var ipTitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // selectName gives 0 for ipTitle, and a repeated key keeps the last value. An
                // explicit null throws, unlike a missing key.
                0 -> ipTitle = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ipTitle",
                    "ipTitle", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing ipTitle becomes an empty string, so {} reads as IpVo("").
        return IpVo(
            ipTitle = ipTitle ?: ""
        )
    }

    public override fun toJson(writer: JsonWriter, value_: IpVo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ipTitle")
        stringAdapter.toJson(writer, value_.ipTitle)
        writer.endObject()
    }
}
