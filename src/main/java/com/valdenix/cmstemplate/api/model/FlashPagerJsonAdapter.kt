/*
 * Converts FlashPager to and from a JSON object keyed current, pageSize, total and hasMore.
 * fromJson accepts the keys in any order and marks each one it reads by clearing a bit in a mask.
 * It then builds the result through the plain constructor when all four keys appeared, and
 * otherwise through a cached defaults constructor. toJson always writes all four keys in that
 * fixed order.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FlashPagerJsonAdapter(moshi: Moshi) : JsonAdapter<FlashPager>() {
    /**
     * selectName returns a position in this list, which the when branches in fromJson match on, so
     * reordering the names means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "current",
            "pageSize",
            "total",
            "hasMore",
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "current")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasMore")

    /**
     * Looked up by reflection the first time a key is missing, then reused for later calls.
     */
    @Volatile
    private var constructorRef: Constructor<FlashPager>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("FlashPager").append(')')
    }

    override fun fromJson(reader: JsonReader): FlashPager {
        var current: Int? = 0
        var pageSize: Int? = 0
        var total: Int? = 0
        var hasMore: Boolean? = false
        reader.beginObject()
        // All bits start set; reading key i clears bit i, so any bit still set tells the defaults
        // constructor to use that parameter's own default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected with a JsonDataException naming the key and is never
                    // stored; a repeated key simply overwrites the earlier value.
                    current = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "current",
                        "current",
                        reader,
                    )
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pageSize",
                        "pageSize",
                        reader,
                    )
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "total",
                        "total",
                        reader,
                    )
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    hasMore = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasMore",
                        "hasMore",
                        reader,
                    )
                    mask0 = mask0 and 8.inv()
                }

                -1 -> {
                    // Unknown key: both the name and its whole value, however deeply nested, are
                    // skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The low four bits are all cleared only when every key was read, so the !! assertions
        // below cannot fail.
        if (mask0 == 0xFFFFFFF0.toInt()) {
            return FlashPager(
                current = current!!,
                pageSize = pageSize!!,
                total = total!!,
                hasMore = hasMore!!,
            )
        }
        // Some fields missing: use the synthetic defaults constructor with the bit mask
        val localConstructor = constructorRef ?: FlashPager::class.java.getDeclaredConstructor(
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { this.constructorRef = it }
        // Example: with only current and total present, the mask is 0xFFFFFFFA, with bits 1 and 3
        // set. The placeholder 0 and false for pageSize and hasMore then give way to FlashPager's
        // defaults, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            current,
            pageSize,
            total,
            hasMore,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: FlashPager?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("current")
        intAdapter.toJson(writer, value_.current)

        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)

        writer.name("total")
        intAdapter.toJson(writer, value_.total)

        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)

        writer.endObject()
    }
}
