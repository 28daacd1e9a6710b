/*
 * Converts ShareParam to and from JSON with Moshi. fromJson reads momentNumber and shareType by
 * key, skips unknown keys, and uses bit 1 of mask0 to record whether shareType appeared. If
 * shareType is present, it calls the constructor directly. If it is absent, it calls the synthetic
 * defaults constructor, cached in constructorRef, so the data class default applies. momentNumber
 * is required, and JSON null is rejected for both keys.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ShareParamJsonAdapter(moshi: Moshi) : JsonAdapter<ShareParam>() {
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ShareParam").append(')')
    }

    private val options: JsonReader.Options = JsonReader.Options.of("momentNumber", "shareType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "momentNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "shareType")

    @Volatile
    private var constructorRef: Constructor<ShareParam>? = null

    public override fun fromJson(reader: JsonReader): ShareParam {
        var momentNumber: String? = null
        // Starts at 0 rather than null, so the cast on the direct path cannot fail. When shareType
        // is absent, this 0 is still passed, but the set mask bit makes the constructor use its
        // own default instead.
        var shareType: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // momentNumber was not null.
                    momentNumber = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("momentNumber", "momentNumber", reader)
                }
                1 -> {
                    // shareType was not null.
                    shareType = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("shareType", "shareType", reader)
                    // Clears bit 1 (0x2), which is shareType's parameter index.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with only bit 1 cleared, meaning shareType was read. For example,
        // {"momentNumber":"m"} leaves mask0 = -1 and takes the reflective branch.
        if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly.
            return ShareParam(
                    momentNumber = momentNumber ?:
                            throw Util.missingProperty("momentNumber", "momentNumber", reader),
                    shareType = shareType as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<ShareParam> = this.constructorRef ?:
                ShareParam::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments follow the looked-up signature: momentNumber, shareType, the int mask,
            // and a DefaultConstructorMarker slot passed as null.
            return localConstructor.newInstance(
                    momentNumber ?:
                            throw Util.missingProperty("momentNumber", "momentNumber", reader),
                    shareType,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Always writes both keys, so a default shareType of 0 still appears explicitly in the output.
     */
    public override fun toJson(writer: JsonWriter, value_: ShareParam?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("momentNumber")
        stringAdapter.toJson(writer, value_.momentNumber)
        writer.name("shareType")
        intAdapter.toJson(writer, value_.shareType)
        writer.endObject()
    }
}
