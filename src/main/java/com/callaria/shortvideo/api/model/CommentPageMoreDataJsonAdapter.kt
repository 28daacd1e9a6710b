/*
 * Converts CommentPageMoreData to and from a JSON object with the keys hasMore, lastId and
 * replies. fromJson records which keys appeared in a bit mask, rejects explicit nulls and skips
 * unknown keys. When all three keys were present, it calls the constructor directly. Otherwise it
 * passes the mask to the defaults constructor, which is found by reflection and cached in
 * constructorRef. toJson always writes all three keys.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentPageMoreDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentPageMoreData>() {
    /**
     * selectName returns a key's position in this list, and the when branches and bit numbers in
     * fromJson rely on that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hasMore", "lastId",
            "replies")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "hasMore")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "lastId")

    private val replyListAdapter: JsonAdapter<List<Reply>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Reply::class.java),
            emptySet(), "replies")

    @Volatile
    private var constructorRef: Constructor<CommentPageMoreData>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("CommentPageMoreData").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentPageMoreData {
        var hasMore_: Boolean? = false
        var lastId_: String? = null
        var replies_: List<Reply>? = null
        // Bits 0, 1 and 2 stand for hasMore, lastId and replies; each starts set and is cleared
        // when its key is read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hasMore_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
                            "hasMore", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    lastId_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastId",
                            "lastId", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    replies_ = replyListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("replies",
                            "replies", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means all three bits are clear. Example: {"hasMore":true,"replies":[]} clears
        // bits 0 and 2, leaving 0xfffffffa, so the defaults constructor runs and lastId becomes
        // the empty string declared in CommentPageMoreData.
        return if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CommentPageMoreData(
                    hasMore = hasMore_!!,
                    lastId = lastId_!!,
                    replies = replies_!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CommentPageMoreData> = this.constructorRef ?:
            CommentPageMoreData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The null in lastId_ for a missing key is ignored because its mask bit is set. The
            // type list in the lookup above must match the three constructor parameters followed
            // by Int and the marker.
            localConstructor.newInstance(
                    /* hasMore = */hasMore_,
                    /* lastId = */lastId_,
                    /* replies = */replies_,
                    /* mask0 = */mask0,
                    /* DefaultConstructorMarker = */null
            )
        }
    }

    /**
     * Rejects null values and writes every property even when it equals its default, so an empty
     * replies list is written as [].
     */
    override fun toJson(writer: JsonWriter, value_: CommentPageMoreData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.name("lastId")
        stringAdapter.toJson(writer, value_.lastId)
        writer.name("replies")
        replyListAdapter.toJson(writer, value_.replies)
        writer.endObject()
    }
}
