/*
 * Converts HomeDataExt to and from JSON objects through one shared string adapter. fromJson reads
 * "bottomTips" and "requestId" in any order, skips other keys, and tracks in a bit mask which of
 * the two were seen. With both present it calls the primary constructor; otherwise a cached
 * reflected constructor fills defaults for the missing ones. toJson always writes both keys.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeDataExtJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeDataExt>() {

    /**
     * Looked up on the first object that misses a key, then reused; volatile so the stored
     * reference is seen across threads.
     */
    @Volatile
    private var constructorRef: Constructor<HomeDataExt>? = null

    override fun toString(): String = "GeneratedJsonAdapter(HomeDataExt)"

    /**
     * Index 0 is "bottomTips" and 1 is "requestId", matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "bottomTips",
            "requestId"
        )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "bottomTips"
    )

    override fun fromJson(reader: JsonReader): HomeDataExt {
        // Null works as a placeholder here because both parameters are references; the mask tells
        // the constructor which ones to replace.
        var bottomTips: String? = null
        var requestId: String? = null
        // Each cleared bit marks a property read from JSON; set bits fall back to defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws rather than falling back to the default text.
                    bottomTips = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "bottomTips", "bottomTips", reader
                    )
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    requestId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "requestId", "requestId", reader
                    )
                    mask0 = mask0 and 0x2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The check passes only when both bits are cleared, so mask0 equals ~0x3. Example: JSON
        // with only "requestId" leaves mask0 at ~0x2 with bit 0x1 still set, so this check fails
        // and bottomTips gets its default below.
        if (mask0 == 0x3.inv()) {
            return HomeDataExt(
                bottomTips = bottomTips as String,
                requestId = requestId as String
            )
        }
        // Some properties are missing, so use the synthetic constructor that applies defaults.
        val localConstructor = this.constructorRef ?: HomeDataExt::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Arguments follow the looked-up signature: two strings, the mask, then null for the
        // marker.
        return localConstructor.newInstance(bottomTips, requestId, mask0, null)
    }

    /**
     * Null input throws; a caller that needs null must wrap the adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: HomeDataExt?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("bottomTips")
        stringAdapter.toJson(writer, value_.bottomTips)
        writer.name("requestId")
        stringAdapter.toJson(writer, value_.requestId)
        writer.endObject()
    }
}
