/*
 * Converts a CommentPageData object to and from a JSON object with eight keys, handing each value
 * to a Moshi adapter that is obtained once when this adapter is built. When reading, each key name
 * is matched against a prebuilt options table. The value is stored in a local, and that key's bit
 * is cleared in a mask. Unknown keys are skipped, and an explicit JSON null throws. If all eight
 * keys arrived, the public constructor runs; otherwise the mask goes to the defaults constructor,
 * which is looked up by reflection once and then cached. Writing always emits all eight keys in a
 * fixed order.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.PosterInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommentPageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentPageData>() {
    /**
     * The index that selectName returns is the key's position in this list, so the when branches
     * and mask bits in fromJson depend on this order. Inserting a key shifts every later index and
     * bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("canComment",
            "canUse", "contentMerge", "list", "pager", "posterInfo", "voteInfo", "hasMore")

    /**
     * One Boolean adapter serves canComment, canUse and hasMore.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "canComment")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "contentMerge")

    private val itemListAdapter: JsonAdapter<List<Item0>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Item0::class.java),
            emptySet(), "list")

    private val pagerAdapter: JsonAdapter<Pager> = moshi.adapter(Pager::class.java,
            emptySet(), "pager")

    private val posterInfoAdapter: JsonAdapter<PosterInfo> = moshi.adapter(PosterInfo::class.java,
            emptySet(), "posterInfo")

    private val voteInfoAdapter: JsonAdapter<VoteInfo> = moshi.adapter(VoteInfo::class.java,
            emptySet(), "voteInfo")

    @Volatile
    private var constructorRef: Constructor<CommentPageData>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("CommentPageData").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentPageData {
        // These starting values are placeholders. A value is used only when its mask bit shows the
        // key was read; for unread keys, the defaults constructor replaces it.
        var canComment_: Boolean? = false
        var canUse_: Boolean? = false
        var contentMerge_: String? = null
        var list_: List<Item0>? = null
        var pager_: Pager? = null
        var posterInfo_: PosterInfo? = null
        var voteInfo_: VoteInfo? = null
        var hasMore_: Boolean? = false
        // All 32 bits start set, and each key that is read clears its own bit, from canComment at
        // bit 0 through hasMore at bit 7. A repeated key overwrites the earlier value and clears
        // the same bit again.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null value is rejected with a
                    // JsonDataException naming the property, rather than falling back to a
                    // default.
                    canComment_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canComment",
                            "canComment", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    canUse_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canUse",
                            "canUse", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    contentMerge_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentMerge",
                            "contentMerge", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    list_ = itemListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list", "list",
                            reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    pager_ = pagerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pager", "pager",
                            reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    posterInfo_ = posterInfoAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("posterInfo", "posterInfo", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    voteInfo_ = voteInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteInfo",
                            "voteInfo", reader)
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    hasMore_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMore",
                            "hasMore", reader)
                    mask0 = mask0 and 0x00000080.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffff00 means bits 0 to 7 are all clear, so every key was present. Example: a body
        // with only canComment and list clears bits 0 and 3, giving 0xfffffff6, so the else branch
        // runs and the other six properties take their declared defaults.
        return if (mask0 == 0xffffff00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            CommentPageData(
                    canComment = canComment_!!,
                    canUse = canUse_!!,
                    contentMerge = contentMerge_!!,
                    list = list_!!,
                    pager = pager_!!,
                    posterInfo = posterInfo_!!,
                    voteInfo = voteInfo_!!,
                    hasMore = hasMore_!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<CommentPageData> = this.constructorRef ?:
            CommentPageData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java, List::class.java, Pager::class.java, PosterInfo::class.java, VoteInfo::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments follow constructor order, then the mask, whose set bits tell Kotlin's
            // defaults constructor which arguments to ignore and replace with defaults. The type
            // list given to getDeclaredConstructor must match CommentPageData's constructor
            // exactly, or the lookup throws NoSuchMethodException.
            localConstructor.newInstance(
                    /* canComment = */canComment_,
                    /* canUse = */canUse_,
                    /* contentMerge = */contentMerge_,
                    /* list = */list_,
                    /* pager = */pager_,
                    /* posterInfo = */posterInfo_,
                    /* voteInfo = */voteInfo_,
                    /* hasMore = */hasMore_,
                    /* mask0 = */mask0,
                    /* DefaultConstructorMarker = */null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: CommentPageData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, even one equal to its default, so output from toJson reads
        // back through fromJson on the direct-constructor path.
        writer.beginObject()
        writer.name("canComment")
        booleanAdapter.toJson(writer, value_.canComment)
        writer.name("canUse")
        booleanAdapter.toJson(writer, value_.canUse)
        writer.name("contentMerge")
        stringAdapter.toJson(writer, value_.contentMerge)
        writer.name("list")
        itemListAdapter.toJson(writer, value_.list)
        writer.name("pager")
        pagerAdapter.toJson(writer, value_.pager)
        writer.name("posterInfo")
        posterInfoAdapter.toJson(writer, value_.posterInfo)
        writer.name("voteInfo")
        voteInfoAdapter.toJson(writer, value_.voteInfo)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.endObject()
    }
}
