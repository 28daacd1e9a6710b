/*
 * Converts LimitedOfferData to and from a JSON object by hand. fromJson looks up each key in a
 * fixed name table, parses the value with a delegate adapter for its type and builds the object at
 * the end, so keys may arrive in any order. toJson writes all five fields in table order through
 * the same delegates.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 限时特惠数据适配器
 */
class LimitedOfferDataJsonAdapter(moshi: Moshi) : JsonAdapter<LimitedOfferData>() {

    /**
     * The index order here must match the when branches in fromJson, from moduleCode at 0 to
     * moduleDetail at 4.
     */
    private val options = JsonReader.Options.of(
        "moduleCode",
        "moduleName",
        "skipUrl",
        "isClick",
        "moduleDetail"
    )

    /**
     * Each delegate is looked up once, when this adapter is built, and then reused for every read
     * and write.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "moduleCode")
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isClick")
    private val limitedOfferDetailDataAdapter = moshi.adapter<LimitedOfferDetailData>(LimitedOfferDetailData::class.java, emptySet(), "moduleDetail")

    /**
     * The locals start as null to mean the key was not seen, and a key that appears twice keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): LimitedOfferData {
        var moduleCode: String? = null
        var moduleName: String? = null
        var skipUrl: String? = null
        var isClick: Boolean? = null
        var moduleDetail: LimitedOfferDetailData? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws through Util.unexpectedNull, while a missing key
                // just falls back to its default further down.
                0 -> moduleCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleCode", "moduleCode", reader)
                1 -> moduleName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleName", "moduleName", reader)
                2 -> skipUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skipUrl", "skipUrl", reader)
                3 -> isClick = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isClick", "isClick", reader)
                4 -> moduleDetail = limitedOfferDetailDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("moduleDetail", "moduleDetail", reader)
                -1 -> {
                    // selectName does not consume an unknown name, so both name and value are
                    // skipped; {"moduleCode":"A","x":1} yields moduleCode A, with defaults
                    // elsewhere.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return LimitedOfferData(
            moduleCode = moduleCode ?: "",
            moduleName = moduleName ?: "",
            skipUrl = skipUrl ?: "",
            isClick = isClick ?: false,
            moduleDetail = moduleDetail ?: LimitedOfferDetailData()
        )
    }

    /**
     * Every field is written, defaults included, so an empty moduleCode comes out as "" and is not
     * left out.
     */
    override fun toJson(writer: JsonWriter, value_: LimitedOfferData?) {
        if (value_ == null) {
            // A null value is refused here, so a caller that needs JSON null must wrap this
            // adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("moduleCode")
        stringAdapter.toJson(writer, value_.moduleCode)
        writer.name("moduleName")
        stringAdapter.toJson(writer, value_.moduleName)
        writer.name("skipUrl")
        stringAdapter.toJson(writer, value_.skipUrl)
        writer.name("isClick")
        booleanAdapter.toJson(writer, value_.isClick)
        writer.name("moduleDetail")
        limitedOfferDetailDataAdapter.toJson(writer, value_.moduleDetail)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(38).append("GeneratedJsonAdapter(").append("LimitedOfferData").append(')').toString()
    }
}
