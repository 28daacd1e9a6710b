/*
 * Moshi adapter that reads and writes CardContent as a JSON object with the keys contentId,
 * cardCode and contentType. fromJson reads each known key through a shared String or Int adapter
 * and records in a bitmask which keys appeared. That mask chooses between the plain constructor
 * and a cached reflective call to the Kotlin default-arguments constructor. toJson writes all
 * three fields in the same order.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CardContent>() {
    /**
     * selectName returns 0, 1 or 2 in this key order, which must stay aligned with the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentId", "cardCode",
        "contentType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "contentId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "contentType")

    @Volatile
    private var constructorRef: Constructor<CardContent>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("CardContent").append(')')
    }

    override fun fromJson(reader: JsonReader): CardContent {
        var contentId: String? = null
        var cardCode: String? = null
        // Starts at 0 rather than null because it is passed into the primitive int parameter of
        // the reflective constructor even when the key is absent.
        var contentType: Int? = 0
        // All bits start set, and each field read clears its bit (1, 2, 4); a bit still set tells
        // the default-arguments constructor to use that parameter's declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contentId = stringAdapter.fromJson(reader)
                    if (contentId == null) {
                        throw Util.unexpectedNull("contentId", "contentId", reader)
                    }
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cardCode = stringAdapter.fromJson(reader)
                    if (cardCode == null) {
                        throw Util.unexpectedNull("cardCode", "cardCode", reader)
                    }
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    contentType = intAdapter.fromJson(reader)
                    if (contentType == null) {
                        throw Util.unexpectedNull("contentType", "contentType", reader)
                    }
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unrecognised keys are dropped together with their values, so extra JSON
                    // fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys present clears bits 1, 2 and 4 of -1, giving 0xfffffff8. Example: only
        // cardCode present gives 0xfffffffd, so the else branch runs and contentId and contentType
        // take their declared defaults.
        if (mask0 == 0xfffffff8.toInt()) {
            return CardContent(
                contentId = contentId!!,
                cardCode = cardCode!!,
                contentType = contentType!!
            )
        } else {
            val localConstructor: Constructor<CardContent> = this.constructorRef ?:
                    CardContent::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(contentId, cardCode, contentType, mask0, null)
        }
    }

    /**
     * Throws on a null value; every non-null value writes all three keys, including fields still
     * at their defaults.
     */
    override fun toJson(writer: JsonWriter, value_: CardContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentId")
        stringAdapter.toJson(writer, value_.contentId)
        writer.name("cardCode")
        stringAdapter.toJson(writer, value_.cardCode)
        writer.name("contentType")
        intAdapter.toJson(writer, value_.contentType)
        writer.endObject()
    }
}
