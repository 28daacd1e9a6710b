/*
 * Converts LimitedOfferDetailData to and from a JSON object. fromJson maps each key through the
 * name table to a string or int delegate and builds the object after endObject, filling absent
 * keys with empty strings or 0. toJson writes all four fields in table order.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 限时特惠模块detail数据适配器
 */
class LimitedOfferDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<LimitedOfferDetailData>(){

    /**
     * Positions 0 to 3 must match the when branches in fromJson below.
     */
    private val options = JsonReader.Options.of(
        "title",
        "icon",
        "progress",
        "btnName"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "title")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "progress")

    /**
     * Each branch simply reassigns its local, so a key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): LimitedOfferDetailData {
        var title: String? =  null
        var icon: String? = null
        var progress: Int? = null
        var btnName: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                1 -> icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                // progress is parsed by Moshi's Int adapter, so 42 gives 42, while a JSON null
                // throws and does not become 0.
                2 -> progress = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("progress", "progress", reader)
                3 -> btnName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("btnName", "btnName", reader)
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Missing keys take defaults: {"title":"T"} gives title T, an empty icon and btnName, and
        // progress 0.
        return LimitedOfferDetailData(
            title = title ?: "",
            icon = icon ?: "",
            progress = progress ?: 0,
            btnName = btnName ?: ""
        )

    }

    override fun toJson(writer: JsonWriter, value_: LimitedOfferDetailData?) {
        if (value_ == null) {
            // Null input is refused, so a caller must wrap with nullSafe() to write JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("progress")
        intAdapter.toJson(writer, value_.progress)
        writer.name("btnName")
        stringAdapter.toJson(writer, value_.btnName)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("LimitedOfferDetailData").append(')').toString()
    }
}
