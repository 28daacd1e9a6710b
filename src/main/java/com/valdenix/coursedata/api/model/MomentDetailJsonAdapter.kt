/*
 * Converts MomentDetail objects to and from JSON objects with Moshi, handing each property to an
 * adapter obtained from the Moshi instance passed in. Reading walks the object's keys, matches
 * them against a fixed name table, stores each value in a local variable and clears one bit of an
 * int mask for each key seen. When every key was present the constructor is called directly;
 * otherwise a reflected constructor that also takes the mask is looked up once, cached, and used
 * so missing properties get their declared defaults. Writing emits all thirteen keys in one fixed
 * order.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentDetailJsonAdapter(moshi: Moshi) : JsonAdapter<MomentDetail>() {
    /**
     * Cached reflected constructor for the partial-input path; volatile so a constructor stored by
     * one thread is visible to later reads on other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MomentDetail>? = null
    /**
     * selectName returns a key's position in this list, so each name's index must match its branch
     * in fromJson; the properties redis and redisKey are read from the keys algRedis and algKey.
     */
    private val nameOptions: JsonReader.Options = JsonReader.Options.of("title", "content",
        "pictureUrls", "dataDetail", "momentNumber", "posterInfo", "video", "ratio",
        "contentType", "showSource", "algRedis", "algKey", "tags")

    /**
     * Shared by every String property: title, content, momentNumber, ratio, algRedis and algKey.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    private val stringListAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "pictureUrls")

    private val dataDetailAdapter: JsonAdapter<DataDetail> = moshi.adapter(DataDetail::class.java,
        emptySet(), "dataDetail")

    private val posterInfoAdapter: JsonAdapter<PosterInfo> = moshi.adapter(PosterInfo::class.java,
        emptySet(), "posterInfo")

    private val posterVideoAdapter: JsonAdapter<PosterVideo> =
        moshi.adapter(PosterVideo::class.java, emptySet(), "video")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "contentType")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showSource")

    private val tagListAdapter: JsonAdapter<List<Tag>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Tag::class.java), emptySet(), "tags")

    override fun toString(): String {
        return "GeneratedJsonAdapter(MomentDetail)"
    }

    /**
     * Throws unexpectedNull when any key other than video carries JSON null; a repeated key is
     * accepted and its last value wins, because each branch overwrites its variable.
     */
    override fun fromJson(reader: JsonReader): MomentDetail {
        var title: String? = null
        var content: String? = null
        var pictureUrls: List<String>? = null
        var dataDetail: DataDetail? = null
        var momentNumber: String? = null
        var posterInfo: PosterInfo? = null
        var video: PosterVideo? = null
        var ratio: String? = null
        // contentType and showSource start at 0 and false rather than null because the reflective
        // path passes them to primitive constructor parameters, which cannot take null; when the
        // key was absent the mask makes the constructor use its own default instead.
        var contentType: Int? = 0
        var showSource: Boolean? = false
        var redis: String? = null
        var redisKey: String? = null
        var tags: List<Tag>? = null
        // Bit i stands for name index i; starting at -1, with all bits set, marks every property
        // missing until it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in nameOptions.
            when (reader.selectName(nameOptions)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, nested objects included, so extra fields do not
                    // fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                    // Clears bit 0; later branches clear bits 1 through 12 the same way, e.g.
                    // 0xffffffef clears bit 4 for momentNumber.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    pictureUrls = stringListAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pictureUrls", "pictureUrls", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    dataDetail = dataDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataDetail", "dataDetail", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    momentNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "momentNumber", "momentNumber", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    posterInfo = posterInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "posterInfo", "posterInfo", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    // video is the only property allowed to be JSON null, so there is no
                    // unexpectedNull check, and a null value still counts as present.
                    video = posterVideoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    ratio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio",
                        "ratio", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    contentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentType", "contentType", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    showSource = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "showSource", "showSource", reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    redis = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("redis",
                        "algRedis", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    redisKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redisKey", "algKey", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    tags = tagListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
                        "tags", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffe000 is -1 with its low 13 bits cleared, meaning all thirteen keys were read; each
        // of those variables then holds a non-null value, so the `!!` below cannot throw, and
        // video is passed as read.
        if (mask0 == 0xffffe000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            // Calling constructor directly as it has all expected parmeters
            return MomentDetail(
                title!!,
                content!!,
                pictureUrls!!,
                dataDetail!!,
                momentNumber!!,
                posterInfo!!,
                video,
                ratio!!,
                contentType!!,
                showSource!!,
                redis!!,
                redisKey!!,
                tags!!
            )
        } else {
            // Unused constructor marker
            val markerArg = null
            // Reflectively fetch constructor and cache it if this is the first use
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the thirteen properties in
                // declaration order, then the int mask, then the constructor marker type, so this
                // list must follow MomentDetail's parameter order.
                localConstructor = MomentDetail::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    DataDetail::class.java,
                    String::class.java,
                    PosterInfo::class.java,
                    PosterVideo::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                    String::class.java, List::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // A set bit tells the constructor to use the default at that position. Example: with
            // only tags missing, bits 0 to 11 are cleared and bit 12 stays set, so mask0 is
            // 0xfffff000 and tags takes its declared default.
            return localConstructor!!.newInstance(
                /* p0 = */ title,
                /* p1 = */ content,
                /* p2 = */ pictureUrls,
                /* p3 = */ dataDetail,
                /* p4 = */ momentNumber,
                /* p5 = */ posterInfo,
                /* p6 = */ video,
                /* p7 = */ ratio,
                /* p8 = */ contentType,
                /* p9 = */ showSource,
                /* p10 = */ redis,
                /* p11 = */ redisKey,
                /* p12 = */ tags,
                /* p13 = */ mask0,
                /* p14 = */ markerArg
            )
        }
    }

    /**
     * Callers writing a nullable MomentDetail must wrap this adapter with nullSafe, as the
     * exception message says.
     */
    override fun toJson(writer: JsonWriter, value_: MomentDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("pictureUrls")
        stringListAdapter.toJson(writer, value_.pictureUrls)
        writer.name("dataDetail")
        dataDetailAdapter.toJson(writer, value_.dataDetail)
        writer.name("momentNumber")
        stringAdapter.toJson(writer, value_.momentNumber)
        writer.name("posterInfo")
        posterInfoAdapter.toJson(writer, value_.posterInfo)
        writer.name("video")
        posterVideoAdapter.toJson(writer, value_.video)
        writer.name("ratio")
        stringAdapter.toJson(writer, value_.ratio)
        writer.name("contentType")
        intAdapter.toJson(writer, value_.contentType)
        writer.name("showSource")
        booleanAdapter.toJson(writer, value_.showSource)
        // redis and redisKey are written under algRedis and algKey, the same keys fromJson reads.
        writer.name("algRedis")
        stringAdapter.toJson(writer, value_.redis)
        writer.name("algKey")
        stringAdapter.toJson(writer, value_.redisKey)
        writer.name("tags")
        tagListAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
