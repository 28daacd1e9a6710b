/*
 * Converts between JSON objects and `MomentDetail` instances, keeping the 24 JSON keys in step
 * with the class's 24 constructor parameters. Reading matches each key by its position in
 * `options`, decodes the value with one of the per-type delegate adapters built in the
 * constructor, and records which properties were present in a bit mask. If every property was
 * present, the primary constructor is called directly. Otherwise a cached reflective constructor
 * is called so that absent properties take their Kotlin defaults. Writing always emits all 24 keys
 * in a fixed order through the same delegate adapters.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.DataDetail
import com.valdenix.coursedata.api.model.PosterInfo
import com.valdenix.coursedata.api.model.PosterVideo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The delegate adapters are resolved once from the given `Moshi` instance and reused by every read
 * and write. The adapter itself only mutates `constructorRef`.
 */
class MomentDetailJsonAdapter(moshi: Moshi) : JsonAdapter<MomentDetail>() {
    /**
     * `selectName` returns the index of the matched key in this list, and that index is both the
     * branch in `fromJson` and the mask bit for the property. Reordering or inserting a key
     * therefore means renumbering the branches, shifting the bits, updating the all-present
     * constant, and changing the reflective constructor signature together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("canShowInApp",
            "complaintLinkUrl",
            "content",
            "contentType",
            "dataDetail",
            "isGlobalTop",
            "isTop",
            "momentJumpUrl",
            "momentNumber",
            "momentShareUrl",
            "platformType",
            "postTime",
            "publishTime",
            "createTime",
            "posterInfo",
            "ratio",
            "showSource",
            "tags",
            "title",
            "userHomePageJumpUrl",
            "video",
            "voteInfo",
            "algRedis",
            "algKey")

    /**
     * The third argument is only used by Moshi for error messages. This one adapter decodes every
     * Int property, not just `canShowInApp`.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "canShowInApp")

    /**
     * Shared by all string-valued properties, including `redis` and `redisKey`, which are read
     * from and written to the differently named keys `algRedis` and `algKey`.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(),
        "complaintLinkUrl")

    private val dataDetailAdapter: JsonAdapter<DataDetail> =
        moshi.adapter<DataDetail>(DataDetail::class.java, emptySet(), "dataDetail")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java, emptySet(),
        "isGlobalTop")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(), "momentNumber")

    private val posterInfoAdapter: JsonAdapter<PosterInfo> =
        moshi.adapter<PosterInfo>(PosterInfo::class.java, emptySet(), "posterInfo")

    /**
     * The parameterized `List<Tag>` type makes Moshi supply a list adapter that decodes each
     * element with the adapter for `Tag`.
     */
    private val tagsAdapter: JsonAdapter<List<Tag>> = moshi.adapter<List<Tag>>(Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

    private val videoAdapter: JsonAdapter<PosterVideo> =
        moshi.adapter<PosterVideo>(PosterVideo::class.java, emptySet(), "video")

    private val voteInfoAdapter: JsonAdapter<VoteInfo> =
        moshi.adapter<VoteInfo>(VoteInfo::class.java, emptySet(), "voteInfo")

    /**
     * Holds the defaults-aware constructor after its first reflective lookup so later reads skip
     * `getDeclaredConstructor`. Concurrent first reads may each look it up, and whichever result
     * is stored last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<MomentDetail>? = null

    /**
     * The capacity 34 is exactly the length of the produced text: 21 + 12 + 1 characters.
     */
    override fun toString(): String {
        return StringBuilder(34).append("GeneratedJsonAdapter(").append("MomentDetail").append(')').toString()
    }

    /**
     * Unknown keys are skipped. A key that repeats overwrites the earlier value, and clearing its
     * bit again changes nothing. An explicit JSON null for any known key throws through
     * `Util.unexpectedNull`, naming both the Kotlin property and the JSON key. A missing key is
     * not an error: its bit stays set and the constructor default applies.
     */
    override fun fromJson(reader: JsonReader): MomentDetail {
        // Primitive-typed locals start at 0, false or 0L rather than null because `newInstance`
        // must pass non-null boxed values for primitive parameters. For an absent property, the
        // defaults constructor ignores the value passed here.
        var canShowInApp: Int? = 0
        var complaintLinkUrl: String? = null
        var content: String? = null
        var contentType: Int? = 0
        var dataDetail: DataDetail? = null
        var isGlobalTop: Boolean? = false
        var isTop: Boolean? = false
        var momentJumpUrl: String? = null
        var momentNumber: Long? = 0L
        var momentShareUrl: String? = null
        var platformType: Int? = 0
        var postTime: String? = null
        var publishTime: String? = null
        var createTime: String? = null
        var posterInfo: PosterInfo? = null
        var ratio: String? = null
        var showSource: Boolean? = false
        var tags: List<Tag>? = null
        var title: String? = null
        var userHomePageJumpUrl: String? = null
        var video: PosterVideo? = null
        var voteInfo: VoteInfo? = null
        // These two locals are named after their properties, not after their JSON keys `algRedis`
        // and `algKey`.
        var redis: String? = null
        var redisKey: String? = null
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        // Reading fails if the next token is not an object start, so a JSON array or primitive
        // here raises an error before any field is read.
        reader.beginObject()

        while (reader.hasNext()) {
            // For example, the key `momentNumber` selects index 8, so its value goes through
            // `longAdapter` and bit 8 is cleared.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Both the unmatched name and its whole value, including any nested object or
                    // array, are consumed so the loop resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    canShowInApp = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canShowInApp",
                        "canShowInApp",
                        reader)
                    // Clears bit 0 only after a non-null value was decoded, so a thrown null never
                    // marks the property as present.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    complaintLinkUrl =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("complaintLinkUrl",
                            "complaintLinkUrl",
                            reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    content =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    contentType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
                        "contentType", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    dataDetail = this.dataDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataDetail",
                        "dataDetail",
                        reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    isGlobalTop = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGlobalTop",
                        "isGlobalTop",
                        reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    isTop = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTop",
                        "isTop",
                        reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    momentJumpUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentJumpUrl",
                        "momentJumpUrl",
                        reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    momentNumber = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentNumber",
                        "momentNumber",
                        reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    momentShareUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentShareUrl",
                        "momentShareUrl",
                        reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    platformType = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformType",
                        "platformType",
                        reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    postTime = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postTime",
                        "postTime",
                        reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    publishTime = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishTime",
                        "publishTime",
                        reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    createTime = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
                        "createTime",
                        reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    posterInfo = this.posterInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterInfo",
                        "posterInfo",
                        reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    ratio =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    showSource = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showSource",
                        "showSource",
                        reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    tags = this.tagsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "tags",
                        reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    title =
                        this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    userHomePageJumpUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userHomePageJumpUrl",
                        "userHomePageJumpUrl",
                        reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    video = this.videoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video",
                        "video",
                        reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    voteInfo =
                        this.voteInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voteInfo", "voteInfo", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    // The first argument names the Kotlin property and the second names the JSON
                    // key, so an error message shows both `redis` and `algRedis`.
                    redis = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redis", "algRedis", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    redisKey = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redisKey", "algKey", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
            }
        }
        // Reading fails if the object is not closed here, which keeps the reader positioned
        // correctly for a caller reading an enclosing structure.
        reader.endObject()

        // All 24 properties present: use the primary constructor; otherwise the defaults constructor
        if (mask0 == 0xff000000.toInt()) {
            // Reaching here means each of the 24 bits was cleared, which only happens after a
            // non-null value was assigned. The `!!` and `as` casts therefore cannot fail. Example:
            // with every key present, mask0 is -1 with bits 0 through 23 cleared, leaving only the
            // top 8 bits set, which equals 0xff000000.
            return MomentDetail(
                canShowInApp!!,
                complaintLinkUrl as String,
                content as String,
                contentType!!,
                dataDetail as DataDetail,
                isGlobalTop!!,
                isTop!!,
                momentJumpUrl as String,
                momentNumber!!,
                momentShareUrl as String,
                platformType!!,
                postTime as String,
                publishTime as String,
                createTime as String,
                posterInfo as PosterInfo,
                ratio as String,
                showSource!!,
                tags as List<Tag>,
                title as String,
                userHomePageJumpUrl as String,
                video as PosterVideo,
                voteInfo as VoteInfo,
                redis as String,
                redisKey as String
            )
        } else {
            // The parameter list is the 24 property types in declaration order, then an Int for
            // the defaults mask, then the marker class. This matches the extra constructor Kotlin
            // adds for classes with default parameter values. `List` appears raw because generic
            // arguments are erased at runtime.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<MomentDetail> =
                this.constructorRef ?: MomentDetail::class.java.getDeclaredConstructor(Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    DataDetail::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Boolean.TYPE,
                    String::class.java,
                    java.lang.Long.TYPE,
                    String::class.java,
                    Integer.TYPE,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    PosterInfo::class.java,
                    String::class.java,
                    java.lang.Boolean.TYPE,
                    List::class.java,
                    String::class.java,
                    String::class.java,
                    PosterVideo::class.java,
                    VoteInfo::class.java,
                    String::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Storing the found constructor means later partial reads reuse it without
                    // another lookup.
                    this.constructorRef = it
                }
            // Set bits in mask0 tell the constructor which parameters to replace with their
            // defaults. Example: if only `tags` (bit 17) and `voteInfo` (bit 21) were absent,
            // those two bits plus the untouched top 8 bits stay set. Those two properties get
            // their defaults, and every other value passed here is used as-is. The final null
            // fills the marker parameter.
            return localConstructor.newInstance(
                canShowInApp,
                complaintLinkUrl,
                content,
                contentType,
                dataDetail,
                isGlobalTop,
                isTop,
                momentJumpUrl,
                momentNumber,
                momentShareUrl,
                platformType,
                postTime,
                publishTime,
                createTime,
                posterInfo,
                ratio,
                showSource,
                tags,
                title,
                userHomePageJumpUrl,
                video,
                voteInfo,
                redis,
                redisKey,
                mask0,
                null)
        }
    }

    /**
     * Emits every property, including empty strings and lists, so the output never relies on the
     * reader's defaults.
     */
    override fun toJson(writer: JsonWriter, value_: MomentDetail?) {
        // A null top-level value is rejected rather than written as JSON null. Callers needing
        // null output must wrap this adapter with `nullSafe()`, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canShowInApp")
        // Each name is written immediately before its value so the writer's name/value pairing
        // stays in sync. Swapping the order of a pair would corrupt the output or make the writer
        // throw.
        this.intAdapter.toJson(writer, value_.canShowInApp)
        writer.name("complaintLinkUrl")
        this.stringAdapter.toJson(writer, value_.complaintLinkUrl)
        writer.name("content")
        this.stringAdapter.toJson(writer, value_.content)
        writer.name("contentType")
        this.intAdapter.toJson(writer, value_.contentType)
        writer.name("dataDetail")
        this.dataDetailAdapter.toJson(writer, value_.dataDetail)
        writer.name("isGlobalTop")
        this.booleanAdapter.toJson(writer, value_.isGlobalTop)
        writer.name("isTop")
        this.booleanAdapter.toJson(writer, value_.isTop)
        writer.name("momentJumpUrl")
        this.stringAdapter.toJson(writer, value_.momentJumpUrl)
        writer.name("momentNumber")
        this.longAdapter.toJson(writer, value_.momentNumber)
        writer.name("momentShareUrl")
        this.stringAdapter.toJson(writer, value_.momentShareUrl)
        writer.name("platformType")
        this.intAdapter.toJson(writer, value_.platformType)
        writer.name("postTime")
        this.stringAdapter.toJson(writer, value_.postTime)
        writer.name("publishTime")
        this.stringAdapter.toJson(writer, value_.publishTime)
        writer.name("createTime")
        this.stringAdapter.toJson(writer, value_.createTime)
        writer.name("posterInfo")
        this.posterInfoAdapter.toJson(writer, value_.posterInfo)
        writer.name("ratio")
        this.stringAdapter.toJson(writer, value_.ratio)
        writer.name("showSource")
        this.booleanAdapter.toJson(writer, value_.showSource)
        writer.name("tags")
        this.tagsAdapter.toJson(writer, value_.tags)
        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)
        writer.name("userHomePageJumpUrl")
        this.stringAdapter.toJson(writer, value_.userHomePageJumpUrl)
        writer.name("video")
        this.videoAdapter.toJson(writer, value_.video)
        writer.name("voteInfo")
        this.voteInfoAdapter.toJson(writer, value_.voteInfo)
        // The property `redis` is written under `algRedis`, and `redisKey` under `algKey` below,
        // mirroring the key names matched at indexes 22 and 23 during reading.
        writer.name("algRedis")
        this.stringAdapter.toJson(writer, value_.redis)
        writer.name("algKey")
        this.stringAdapter.toJson(writer, value_.redisKey)
        writer.endObject()
    }
}
