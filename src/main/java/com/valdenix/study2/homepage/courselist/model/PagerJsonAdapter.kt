/*
 * Converts Pager to and from a JSON object with the keys pageSize, pageNum, count, totalPage and
 * hasMore, reading each value through Moshi's Int and Boolean adapters. fromJson records in a bit
 * mask which keys appeared. When all five appeared it calls the Pager constructor directly;
 * otherwise it calls the Kotlin defaults constructor by reflection, so each absent key takes
 * Pager's declared default. That constructor is looked up once and cached in constructorRef, and
 * toJson always writes all five keys.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PagerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pager>() {
    /**
     * selectName returns a key's index in this list (0 to 4, matching the when branches in
     * fromJson) or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("pageSize",
        "pageNum", "count", "totalPage", "hasMore")

    /**
     * This single Int adapter, with no qualifier annotations, serves all four Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "pageSize")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "hasMore")

    /**
     * Filled on the first reflective lookup; threads racing here each find and store the same
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Pager>? = null

    override fun toString(): String = buildString(27) {
            append("GeneratedJsonAdapter(").append("Pager").append(')') }

    override fun fromJson(reader: JsonReader): Pager {
        var pageSize: Int = 0
        var pageNum: Int = 0
        var count: Int = 0
        var totalPage: Int = 0
        var hasMore: Boolean = false
        // Starts with every bit set, and reading key i clears bit i. Bits still set tell the
        // defaults constructor to replace the placeholder zeros above. For example,
        // {"pageSize":20,"hasMore":true} clears bits 0 and 4, leaving 0xffffffee, so pageNum
        // becomes 1 and count and totalPage become 0.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pageSize = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pageSize", "pageSize", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    pageNum = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pageNum", "pageNum", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    count = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("count", "count", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    totalPage = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("totalPage", "totalPage", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    hasMore = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("hasMore", "hasMore", reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with only the five low bits cleared, meaning every key was read. A
        // duplicate key overwrites the earlier value and clears a bit that is already clear, and
        // an empty object leaves the mask at -1, so every field takes its default.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            Pager(
                pageSize = pageSize,
                pageNum = pageNum,
                count = count,
                totalPage = totalPage,
                hasMore = hasMore
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Pager> = this.constructorRef ?:
                    Pager::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The arguments follow the defaults constructor's signature: the five values, then the
            // mask, then null for the marker parameter.
            localConstructor.newInstance(
                pageSize,
                pageNum,
                count,
                totalPage,
                hasMore,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Pager?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Default values are written like any other, so the output always has all five keys.
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.name("count")
        intAdapter.toJson(writer, value_.count)
        writer.name("totalPage")
        intAdapter.toJson(writer, value_.totalPage)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.endObject()
    }
}
