/*
 * Converts PromotionInfo to and from JSON objects with the keys title, subTitle and
 * promotionDetail. fromJson matches each key against a prebuilt option table. It reads both
 * strings through one shared String adapter and the detail through a PromotionDetail adapter,
 * recording in a bit mask which keys it saw. If all three appeared it calls the constructor
 * directly; otherwise it passes the mask to a reflectively found default-argument constructor,
 * cached after first use, so missing fields take PromotionInfo's declared defaults. toJson always
 * writes all three keys in the same order.
 */
package com.valdenix.course.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PromotionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PromotionInfo>() {
    /**
     * Position in this list is the index selectName returns, so it must stay aligned with the when
     * branches 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "subTitle",
        "promotionDetail")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val promotionDetailAdapter: JsonAdapter<PromotionDetail> =
        moshi.adapter(PromotionDetail::class.java, emptySet(), "promotionDetail")

    @Volatile
    private var constructorRef: Constructor<PromotionInfo>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("PromotionInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): PromotionInfo {
        var title: String? = null
        var subTitle: String? = null
        var promotionDetail: PromotionDetail? = null
        // Starts with every bit set; each key read clears its own bit, so a bit still set later
        // means that argument was absent and takes its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    subTitle = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subTitle", "subTitle", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    promotionDetail = promotionDetailAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("promotionDetail", "promotionDetail", reader)
                    mask0 = mask0 and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // Three keys clear bits 0 to 2: -1 with 0x7 cleared is 0xfffffff8, so any missing key
        // leaves a bit set and skips this branch.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters were present in the JSON
            return PromotionInfo(
                title = title!!,
                subTitle = subTitle!!,
                promotionDetail = promotionDetail!!
            )
        }

        val localConstructor = constructorRef ?:
        PromotionInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, PromotionDetail::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        return localConstructor.newInstance(
            title,
            subTitle,
            promotionDetail,
            /* mask0 = */ mask0,
            /* DefaultConstructorMarker = */ null
        )
    }

    override fun toJson(writer: JsonWriter, value: PromotionInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value.subTitle)
        writer.name("promotionDetail")
        promotionDetailAdapter.toJson(writer, value.promotionDetail)
        writer.endObject()
    }
}
