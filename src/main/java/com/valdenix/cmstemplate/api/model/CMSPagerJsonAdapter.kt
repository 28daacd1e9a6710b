/*
 * Moshi adapter that converts CMSPager to and from a JSON object with the keys current, pageSize,
 * total and hasMore. fromJson reads the object once and tracks in a bit mask which keys appeared.
 * If all four appeared, it calls the primary constructor. Otherwise it calls the Kotlin
 * default-argument constructor, which it finds by reflection and caches in constructorRef.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CMSPagerJsonAdapter(moshi: Moshi) : JsonAdapter<CMSPager>() {
    /**
     * The index order here must match the when branches and the mask bits: current is index 0 and
     * bit 1, pageSize is 1 and bit 2, total is 2 and bit 4, and hasMore is 3 and bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "current",
        "pageSize",
        "total",
        "hasMore"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "current")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasMore")

    @Volatile
    private var constructorRef: Constructor<CMSPager>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("CMSPager").append(')') }

    override fun fromJson(reader: JsonReader): CMSPager {
        var current: Int? = 0
        var pageSize: Int? = 0
        var total: Int? = 0
        var hasMore: Boolean? = false
        // All bits start set, and reading a key clears its bit. An explicit JSON null for any key
        // throws instead of falling back to a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    current = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("current", "current", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageSize",
                            "pageSize", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total",
                            "total", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    hasMore = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasMore", "hasMore", reader)
                    mask0 = mask0 and (8.inv())
                }
                -1 -> {
                    // Keys not in options are consumed and ignored, so extra fields never fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with the low four bits cleared, which means every key was present.
        if (mask0 == -16) {
            return CMSPager(
                current = current!!,
                pageSize = pageSize!!,
                total = total!!,
                hasMore = hasMore!!
            )
        } else {
            // Example: with only current and total present, mask0 is -1 with bits 1 and 4 cleared,
            // which is -6, so pageSize and hasMore take their declared defaults. @Volatile lets
            // other threads see the cached constructor once it is stored.
            val localConstructor = this.constructorRef ?: CMSPager::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    current,
                    pageSize,
                    total,
                    hasMore,
                    mask0,
                    null
            )
        }
    }

    /**
     * Writes all four keys, even when a value equals its default. A null value throws here, so
     * nullable use needs nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: CMSPager?) {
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
