/*
 * Converts CommentParams to and from JSON objects with the keys momentNumber, orderBy, pager and
 * lastId, passing each value to an adapter obtained from the Moshi instance at construction.
 * fromJson reads keys in any order and skips unknown ones. It throws on explicit nulls and on a
 * missing momentNumber, and records in a bit mask which of the other three keys were present. When
 * all three were seen it calls the normal constructor; otherwise it calls Kotlin's synthetic
 * defaults constructor, found by reflection and cached, so absent values take the class defaults.
 * toJson always writes all four keys.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentParamsJsonAdapter(moshi: Moshi) : JsonAdapter<CommentParams>() {
    
    /**
     * Defaults constructor, looked up on the first read that lacks a defaulted key and reused
     * afterwards; volatile so a reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<CommentParams>? = null

    /**
     * The position of each name is the index selectName returns, so this order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("momentNumber",
                "orderBy",
                "pager",
                "lastId")

    /**
     * Shared by momentNumber and lastId, both plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "momentNumber")

    private val orderByAdapter: JsonAdapter<CommentOrder> =
            moshi.adapter(CommentOrder::class.java, emptySet(), "orderBy")

    private val pagerAdapter: JsonAdapter<Page> = moshi.adapter(Page::class.java, emptySet(),
            "pager")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CommentParams").append(')') }

    override fun fromJson(reader: JsonReader): CommentParams {
        reader.beginObject()
        var momentNumber: String? = null
        var orderBy: CommentOrder? = null
        var pager: Page? = null
        var lastId: String? = null
        // Bit i stands for constructor parameter i; all bits start set, and a bit is cleared when
        // its defaulted key is read. momentNumber (bit 0) has no default and never clears a bit.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> momentNumber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("momentNumber", "momentNumber", reader)
                1 -> {
                    orderBy = orderByAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("orderBy", "orderBy", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pager = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pager",
                            "pager", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    lastId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastId",
                            "lastId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff1 has bits 1 to 3 cleared, meaning orderBy, pager and lastId were all read.
        // Example: JSON with only momentNumber and pager leaves 0xfffffffb, with bits 1 and 3
        // still set, so the else branch runs and the defaults constructor fills orderBy and
        // lastId.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return CommentParams(
                momentNumber = momentNumber ?: throw Util.missingProperty("momentNumber",
                    "momentNumber", reader),
                orderBy = orderBy!!,
                pager = pager!!,
                lastId = lastId!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CommentParams> =
                this.constructorRef ?: CommentParams::class.java.getDeclaredConstructor(
                    String::class.java, 
                    CommentOrder::class.java, 
                    Page::class.java, 
                    String::class.java, 
                    Int::class.javaPrimitiveType, 
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Unread fields are passed as null, and the set bits in mask0 tell the constructor to
            // replace them with their defaults.
            return localConstructor.newInstance(
                momentNumber ?: throw Util.missingProperty("momentNumber", "momentNumber", reader),
                orderBy,
                pager,
                lastId,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommentParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("momentNumber")
        stringAdapter.toJson(writer, value_.momentNumber)
        writer.name("orderBy")
        orderByAdapter.toJson(writer, value_.orderBy)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.name("lastId")
        stringAdapter.toJson(writer, value_.lastId)
        writer.endObject()
    }
}
