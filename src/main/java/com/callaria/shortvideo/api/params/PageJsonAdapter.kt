/*
 * Reads and writes Page as a JSON object with pageNum and pageSize, using one shared Int adapter.
 * Reading tracks which properties appeared in a bitmask. When both are present, the constructor is
 * called directly; otherwise a cached, reflected default-arguments constructor fills the missing
 * ones from Page's declared defaults.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class PageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Page>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pageNum", "pageSize")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "pageNum")

    @Volatile
    private var constructorRef: Constructor<Page>? = null

    /**
     * 26 is the result's length: 21 for the prefix, 4 for the name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Page").append(')')
    }

    override fun fromJson(reader: JsonReader): Page {
        var pageNum: Int? = 0
        var pageSize: Int? = 0
        // Bit 0 is pageNum and bit 1 is pageSize; a set bit tells the default-arguments
        // constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    pageNum = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pageNum", "pageNum", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    pageSize = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("pageSize", "pageSize", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both bits were cleared. For example, JSON {"pageNum":3} leaves
        // 0xfffffffe, so the reflective path builds Page(3, 10), with pageSize taking its default.
        return if (mask == 0xfffffffc.toInt()) {
            Page(
                pageNum = pageNum!!,
                pageSize = pageSize!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                constructor = Page::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util
                        .DEFAULT_CONSTRUCTOR_MARKER)
                constructorRef = constructor
            }
            // The 0 placeholders are ignored for any parameter whose bit is still set.
            constructor!!.newInstance(pageNum, pageSize, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Page?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("pageNum")
        intAdapter.toJson(writer, value_.pageNum)
        writer.name("pageSize")
        intAdapter.toJson(writer, value_.pageSize)
        writer.endObject()
    }
}
