/*
 * Converts ExpandCommentParams to and from JSON objects keyed commentNumber, lastId and pager.
 * fromJson accepts keys in any order, skips unknown ones and throws on explicit nulls. It also
 * throws when commentNumber or lastId is absent, since neither has a default. Only pager tracks
 * presence in a bit mask: when it was read the ordinary constructor is used, otherwise the cached
 * synthetic defaults constructor supplies Page(). toJson writes all three keys in a fixed order.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpandCommentParamsJsonAdapter(moshi: Moshi) : JsonAdapter<ExpandCommentParams>() {
    
    /**
     * Cached on the first object without a pager key; volatile so other threads see the stored
     * reference.
     */
    @Volatile
    private var constructorRef: Constructor<ExpandCommentParams>? = null

    private val options: JsonReader.Options =
        JsonReader.Options.of("commentNumber",
                "lastId",
                "pager")

    /**
     * One adapter serves both commentNumber and lastId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "commentNumber")

    private val pagerAdapter: JsonAdapter<Page> = moshi.adapter(Page::class.java, emptySet(),
            "pager")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ExpandCommentParams").append(')') }

    override fun fromJson(reader: JsonReader): ExpandCommentParams {
        reader.beginObject()
        var commentNumber: String? = null
        var lastId: String? = null
        var pager: Page? = null
        // Only bit 2, pager's parameter position, is ever cleared; the two required strings need
        // no tracking because their nulls are checked directly.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> commentNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("commentNumber", "commentNumber", reader)
                1 -> lastId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastId",
                        "lastId", reader)
                2 -> {
                    pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pager",
                            "pager", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffb means pager was read. Example: {"commentNumber":"a","lastId":"b"} leaves
        // mask0 at -1, so bit 2 is still set and the defaults constructor builds pager as Page().
        if (mask0 == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ExpandCommentParams(
                commentNumber = commentNumber ?: throw Util.missingProperty("commentNumber",
                    "commentNumber", reader),
                lastId = lastId ?: throw Util.missingProperty("lastId", "lastId", reader),
                pager = pager!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ExpandCommentParams> =
                this.constructorRef ?: ExpandCommentParams::class.java.getDeclaredConstructor(
                    String::class.java, 
                    String::class.java, 
                    Page::class.java, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The required strings are checked here as well, so a missing one fails with
            // missingProperty rather than reaching the constructor as null.
            return localConstructor.newInstance(
                commentNumber ?: throw Util.missingProperty("commentNumber", "commentNumber",
                    reader),
                lastId ?: throw Util.missingProperty("lastId", "lastId", reader),
                pager,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value throws because this adapter is not null-safe, as the message says; every field
     * is written, including a default pager.
     */
    override fun toJson(writer: JsonWriter, value_: ExpandCommentParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commentNumber")
        stringAdapter.toJson(writer, value_.commentNumber)
        writer.name("lastId")
        stringAdapter.toJson(writer, value_.lastId)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.endObject()
    }
}
