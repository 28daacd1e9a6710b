/*
 * Reads and writes Item0 as a JSON object with five keys, handing each value to a per-type adapter
 * obtained from Moshi when the adapter is built. fromJson reads the object once, keeping each
 * known value and clearing its bit in a mask, and skips unknown keys. When all five keys arrive it
 * calls the primary constructor; otherwise it passes the mask to Kotlin's synthetic defaults
 * constructor, found once by reflection and cached.
 */
package com.callaria.shortvideo.api.model

import com.callaria.shortvideo.comment.ui.item.ItemLayoutInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import jalnolor.model.SpecialEffectsInfo
import java.lang.reflect.Constructor

class Item0JsonAdapter(
    moshi: Moshi
) : JsonAdapter<Item0>() {
    /**
     * selectName returns the position of a name in this list, so the when branches 0 to 4 must
     * keep this order; names not listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commentDetail", "isLiked",
        "replies", "totalReplies", "specialEffectsInfo")

    private val commentDetailAdapter: JsonAdapter<CommentDetail> =
        moshi.adapter(CommentDetail::class.java, emptySet(), "commentDetail")

    private val isLikedAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLiked")

    private val repliesAdapter: JsonAdapter<List<Reply>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Reply::class.java), emptySet(),
            "replies")

    private val totalRepliesAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "totalReplies")

    private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> =
        moshi.adapter(SpecialEffectsInfo::class.java, emptySet(), "specialEffectsInfo")

    @Volatile
    private var constructorRef: Constructor<Item0>? = null

    /**
     * 27 is the exact length of GeneratedJsonAdapter(Item0), so the builder never has to grow.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Item0").append(')')
    }

    override fun fromJson(reader: JsonReader): Item0 {
        var commentDetail: CommentDetail? = null
        var isLiked: Boolean = false
        var replies: List<Reply>? = null
        var totalReplies: Int = 0
        var specialEffectsInfo: SpecialEffectsInfo? = null
        // Bit i stays set while parameter i still needs its default; -1 starts with every bit set,
        // including bits 5 to 7 for the transient parameters, which are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here is rejected with an exception instead of falling
                    // back to the default.
                    commentDetail = commentDetailAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("commentDetail", "commentDetail", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    isLiked = isLikedAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isLiked", "isLiked", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    replies = repliesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("replies", "replies", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    totalReplies = totalRepliesAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("totalReplies", "totalReplies", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    specialEffectsInfo = specialEffectsInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("specialEffectsInfo", "specialEffectsInfo", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared, so every key was present; the !! cannot
        // throw because each bit is cleared only after its variable gets a non-null value.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Item0(
                commentDetail = commentDetail!!,
                isLiked = isLiked,
                replies = replies!!,
                totalReplies = totalReplies,
                specialEffectsInfo = specialEffectsInfo!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<Item0> = this.constructorRef ?:
        Item0::class.java.getDeclaredConstructor(
            CommentDetail::class.java,
            Boolean::class.javaPrimitiveType,
            List::class.java,
            Int::class.javaPrimitiveType,
            SpecialEffectsInfo::class.java,
            ItemWrap::class.java,
            Boolean::class.javaPrimitiveType,
            ItemLayoutInfo::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The synthetic constructor replaces each argument whose mask bit is set with its default,
        // so the null and false placeholders are discarded. Example: JSON with only isLiked and
        // replies leaves mask0 at 0xfffffff9, so commentDetail, totalReplies, specialEffectsInfo
        // and the three transient fields take defaults. The final null fills the marker parameter.
        return localConstructor.newInstance(
            commentDetail,
            isLiked,
            replies,
            totalReplies,
            specialEffectsInfo,
            null,
            false,
            null,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Item0?) {
        if(value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, even when they equal their defaults; itemWrap,
        // isContentExpand and itemLayoutInfo are never written, so a write-then-read resets them
        // to defaults.
        writer.beginObject()
        writer.name("commentDetail")
        commentDetailAdapter.toJson(writer, value_.commentDetail)
        writer.name("isLiked")
        isLikedAdapter.toJson(writer, value_.isLiked)
        writer.name("replies")
        repliesAdapter.toJson(writer, value_.replies)
        writer.name("totalReplies")
        totalRepliesAdapter.toJson(writer, value_.totalReplies)
        writer.name("specialEffectsInfo")
        specialEffectsInfoAdapter.toJson(writer, value_.specialEffectsInfo)
        writer.endObject()
    }
}
