/*
 * Reads and writes MomentDetail as a JSON object through Moshi. The constructor asks Moshi for one
 * delegate adapter per value type. fromJson matches each incoming name by position against a fixed
 * table, lets the matching adapter read the value, and clears one bit of a 32-bit mask for that
 * property. After the object closes, the mask decides between the primary constructor and a
 * reflective constructor that also takes the mask; the reflective one is looked up once and
 * cached. toJson writes all 25 keys in the same order as the table, using the same delegates.
 */
package com.valdenix.course.data

import com.valdenix.coursedata.api.model.CourseVideoData
import com.valdenix.coursedata.api.model.DataDetail
import com.valdenix.coursedata.api.model.PosterInfo
import com.valdenix.coursedata.api.model.Tag
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegates are requested once, here, and reused by every fromJson and toJson call. stringAdapter,
 * intAdapter and booleanAdapter are each shared by several properties, so the name passed when
 * creating them only labels the first property that uses them.
 */
class MomentDetailJsonAdapter(
        moshi: Moshi
) : JsonAdapter<MomentDetail>() {

    @Volatile
    private var constructorRef: Constructor<MomentDetail>? = null

    /**
     * The position of each name is the index selectName returns, the when branch it reaches and
     * the mask bit it clears (index n clears 1 shl n). Reordering or inserting names means
     * changing all three. The keys "algRedis" and "algKey" fill the properties redis and redisKey.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("approvalResult", "canShowInApp",
            "complaintLinkUrl", "content", "contentType", "dataDetail", "isGlobalTop", "isTop",
            "momentJumpUrl", "momentNumber", "momentShareUrl", "pictureUrls", "pictures", "video",
            "platformType", "postTime", "posterInfo", "ratio", "showSource", "tags", "title",
            "userHomePageJumpUrl","circleInfo","algRedis","algKey")

    /**
     * The empty set means no qualifier annotations; the last argument is the name Moshi uses in
     * this adapter's error messages.
     */
    private val approvalResultAdapter: JsonAdapter<ApprovalResult?> = moshi.adapter(ApprovalResult::class.java,
            setOf(), "approvalResult")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaPrimitiveType,
            setOf(), "canShowInApp")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            setOf(), "complaintLinkUrl")

    private val dataDetailAdapter: JsonAdapter<DataDetail?> = moshi.adapter(DataDetail::class.java,
            setOf(), "dataDetail")

    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaPrimitiveType,
            setOf(), "isGlobalTop")

    /**
     * Types.newParameterizedType builds the full List<String> type, so Moshi picks an adapter that
     * also converts each element, not a raw list adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            setOf(), "pictureUrls")

    private val listOfPictureAdapter: JsonAdapter<List<Picture>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Picture::class.java),
            setOf(), "pictures")

    private val courseVideoDataAdapter: JsonAdapter<CourseVideoData?> = moshi.adapter(CourseVideoData::class.java,
            setOf(), "video")

    private val posterInfoAdapter: JsonAdapter<PosterInfo?> = moshi.adapter(PosterInfo::class.java,
            setOf(), "posterInfo")

    private val listOfTagAdapter: JsonAdapter<List<Tag>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Tag::class.java),
            setOf(), "tags")

    private val postCardCircleInfoAdapter: JsonAdapter<PostCardCircleInfo?> = moshi.adapter(PostCardCircleInfo::class.java,
            setOf(), "circleInfo")

    /**
     * The 34 is only the builder's initial capacity, and it matches the result exactly:
     * "GeneratedJsonAdapter(" is 21 characters, "MomentDetail" 12 and ")" 1.
     */
    override fun toString(): String {
        return StringBuilder(34)
                .append("GeneratedJsonAdapter(").append("MomentDetail").append(')')
                .toString()
    }

    /**
     * The starting values below (null, 0, false) are placeholders. They reach the constructor only
     * for properties that were absent, and then the cleared-or-set mask bit tells the constructor
     * to use its own default instead.
     */
    override fun fromJson(reader: JsonReader): MomentDetail {
        var approvalResult: ApprovalResult? = null
        var canShowInApp: Int = 0
        var complaintLinkUrl: String? = null
        var content: String? = null
        var contentType: Int = 0
        var dataDetail: DataDetail? = null
        var isGlobalTop: Boolean = false
        var isTop: Boolean = false
        var momentJumpUrl: String? = null
        var momentNumber: String? = null
        var momentShareUrl: String? = null
        var pictureUrls: List<String>? = null
        var pictures: List<Picture>? = null
        var video: CourseVideoData? = null
        var platformType: Int = 0
        var postTime: String? = null
        var posterInfo: PosterInfo? = null
        var ratio: String? = null
        var showSource: Boolean = false
        var tags: List<Tag>? = null
        var title: String? = null
        var userHomePageJumpUrl: String? = null
        var circleInfo: PostCardCircleInfo? = null
        var algRedis: String? = null
        var algKey: String? = null
        // A set bit means the property was absent and takes its default value.
        var mask0 = -1
        // beginObject throws if the next token is not the start of an object, so a JSON null or
        // array here fails before any property is read.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching entry in options, or -1 when the name
            // is not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null throws instead of falling back to the
                    // default: only an omitted key leaves its bit set and gets the default.
                    approvalResult = approvalResultAdapter.fromJson(reader) ?: throw Util.unexpectedNull("approvalResult",
                            "approvalResult", reader)
                    // Clearing the bit marks the property as supplied. A key seen twice is read
                    // again and its bit cleared again, so the last value wins.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    canShowInApp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canShowInApp",
                            "canShowInApp", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // unexpectedNull is given the real property and key here, so the error names
                    // this property and not the label stringAdapter was created with.
                    complaintLinkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("complaintLinkUrl",
                            "complaintLinkUrl", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    contentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
                            "contentType", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    dataDetail = dataDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataDetail",
                            "dataDetail", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    isGlobalTop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isGlobalTop",
                            "isGlobalTop", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    isTop = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTop", "isTop", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    momentJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentJumpUrl",
                            "momentJumpUrl", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    momentNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentNumber",
                            "momentNumber", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    momentShareUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("momentShareUrl",
                            "momentShareUrl", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    pictureUrls = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictureUrls",
                            "pictureUrls", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    pictures = listOfPictureAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pictures",
                            "pictures", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    video = courseVideoDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "video",
                            reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    platformType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("platformType",
                            "platformType", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    postTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postTime",
                            "postTime", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    posterInfo = posterInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("posterInfo",
                            "posterInfo", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    ratio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratio", "ratio", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    showSource = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showSource",
                            "showSource", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    tags = listOfTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    userHomePageJumpUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "userHomePageJumpUrl", "userHomePageJumpUrl", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
                22 -> {
                    circleInfo = postCardCircleInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("circleInfo", "circleInfo", reader)
                    mask0 = mask0 and 0x400000.inv()
                }
                23 -> {
                    // The error names "redis" as the property and "algRedis" as the JSON key,
                    // because here the two differ.
                    algRedis = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("redis", "algRedis", reader)
                    mask0 = mask0 and 0x800000.inv()
                }
                24 -> {
                    // Likewise this names the property redisKey and the JSON key algKey.
                    algKey = stringAdapter.fromJson(reader)?:throw Util.unexpectedNull("redisKey", "algKey", reader)
                    mask0 = mask0 and 0x1000000.inv()
                }
                -1 -> {
                    // When selectName returns -1 the name has not been consumed, so both the name
                    // and its value are skipped. Unknown keys are therefore ignored and the loop
                    // moves on to the next one.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject consumes the closing brace; the loop ends only when hasNext reports no more
        // names in this object.
        reader.endObject()
        // 0xfe000000 is a Long literal in Kotlin, hence toInt(); as an Int it is -33554432. Only
        // bits 25 to 31 are set, which means bits 0 to 24 were all cleared, so every one of the 25
        // properties was read. The casts below cannot fail on null, because every branch throws
        // before storing null.
        if (mask0 == 0xfe000000.toInt()) {
            // Every property was present, so the primary constructor is enough.
            return MomentDetail(
                    approvalResult = approvalResult as ApprovalResult,
                    canShowInApp = canShowInApp,
                    complaintLinkUrl = complaintLinkUrl as String,
                    content = content as String,
                    contentType = contentType,
                    dataDetail = dataDetail as DataDetail,
                    isGlobalTop = isGlobalTop,
                    isTop = isTop,
                    momentJumpUrl = momentJumpUrl as String,
                    momentNumber = momentNumber as String,
                    momentShareUrl = momentShareUrl as String,
                    pictureUrls = pictureUrls as List<String>,
                    pictures = pictures as List<Picture>,
                    video = video as CourseVideoData,
                    platformType = platformType,
                    postTime = postTime as String,
                    posterInfo = posterInfo as PosterInfo,
                    ratio = ratio as String,
                    showSource = showSource,
                    tags = tags as List<Tag>,
                    title = title as String,
                    userHomePageJumpUrl = userHomePageJumpUrl as String,
                    circleInfo = circleInfo as PostCardCircleInfo,
                    redis = algRedis as String,
                    redisKey = algKey as String
            )
        }
        // Some properties were absent: use the synthetic defaults constructor with the mask.
        val localConstructor: Constructor<MomentDetail> = this.constructorRef
                ?: MomentDetail::class.java.getDeclaredConstructor(
                        ApprovalResult::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        DataDetail::class.java,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        List::class.java,
                        List::class.java,
                        CourseVideoData::class.java,
                        Int::class.javaPrimitiveType,
                        String::class.java,
                        PosterInfo::class.java,
                        String::class.java,
                        Boolean::class.javaPrimitiveType,
                        List::class.java,
                        String::class.java,
                        String::class.java,
                        PostCardCircleInfo::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The arguments must follow the parameter order in getDeclaredConstructor above: the 25
        // values, then the mask as an int, then null for the trailing marker parameter. The mask
        // tells that constructor which placeholders to replace with defaults. Exceptions thrown
        // inside the constructor reach the caller wrapped in InvocationTargetException, as usual
        // for Constructor.newInstance.
        return localConstructor.newInstance(
                approvalResult,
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
                pictureUrls,
                pictures,
                video,
                platformType,
                postTime,
                posterInfo,
                ratio,
                showSource,
                tags,
                title,
                userHomePageJumpUrl,
                circleInfo,
                algRedis,
                algKey,
                mask0,
                null
        )
    }

    /**
     * Only non-null values are accepted. To write a nullable MomentDetail, callers wrap this
     * adapter with nullSafe(), which writes JSON null before this method is reached.
     */
    override fun toJson(writer: JsonWriter, value: MomentDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including those that still hold constructor defaults, so the
        // output always has all 25 keys.
        writer.beginObject()
        // Keys are written in the same order as the options table. That order is not needed for
        // reading, since fromJson accepts keys in any order.
        writer.name("approvalResult")
        approvalResultAdapter.toJson(writer, value.approvalResult)
        writer.name("canShowInApp")
        intAdapter.toJson(writer, value.canShowInApp)
        writer.name("complaintLinkUrl")
        stringAdapter.toJson(writer, value.complaintLinkUrl)
        writer.name("content")
        stringAdapter.toJson(writer, value.content)
        writer.name("contentType")
        intAdapter.toJson(writer, value.contentType)
        writer.name("dataDetail")
        dataDetailAdapter.toJson(writer, value.dataDetail)
        writer.name("isGlobalTop")
        booleanAdapter.toJson(writer, value.isGlobalTop)
        writer.name("isTop")
        booleanAdapter.toJson(writer, value.isTop)
        writer.name("momentJumpUrl")
        stringAdapter.toJson(writer, value.momentJumpUrl)
        writer.name("momentNumber")
        stringAdapter.toJson(writer, value.momentNumber)
        writer.name("momentShareUrl")
        stringAdapter.toJson(writer, value.momentShareUrl)
        writer.name("pictureUrls")
        listOfStringAdapter.toJson(writer, value.pictureUrls)
        writer.name("pictures")
        listOfPictureAdapter.toJson(writer, value.pictures)
        writer.name("video")
        courseVideoDataAdapter.toJson(writer, value.video)
        writer.name("platformType")
        intAdapter.toJson(writer, value.platformType)
        writer.name("postTime")
        stringAdapter.toJson(writer, value.postTime)
        writer.name("posterInfo")
        posterInfoAdapter.toJson(writer, value.posterInfo)
        writer.name("ratio")
        stringAdapter.toJson(writer, value.ratio)
        writer.name("showSource")
        booleanAdapter.toJson(writer, value.showSource)
        writer.name("tags")
        listOfTagAdapter.toJson(writer, value.tags)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("userHomePageJumpUrl")
        stringAdapter.toJson(writer, value.userHomePageJumpUrl)
        writer.name("circleInfo")
        postCardCircleInfoAdapter.toJson(writer, value.circleInfo)
        // The redis property goes out under the key algRedis, the same key branch 23 reads into
        // redis, so written output can be read back by fromJson.
        writer.name("algRedis")
        stringAdapter.toJson(writer, value.redis)
        // Likewise redisKey is written under algKey, the key branch 24 reads.
        writer.name("algKey")
        stringAdapter.toJson(writer, value.redisKey)

        // endObject closes the object opened by beginObject above; each beginObject must be
        // matched by exactly one endObject on the same writer.
        writer.endObject()
    }
}
