/*
 * Converts between a JSON object and a CommentDetail in both directions. Reading maps each key to
 * its index in options, decodes the value with a per-type adapter, and clears bit i of a mask for
 * key i. When all 13 keys were seen, the primary constructor is called directly. Otherwise a
 * reflective defaults constructor is looked up once, cached in constructorRef, and given the mask.
 * Nested parentComment and rootComment values go back through an adapter for the same type.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.PosterInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 这是一个自动生成的Moshi适配器类，用来解析Json。
 */
class CommentDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CommentDetail>() {
    /**
     * Index i here is what selectName returns for that key and also bit i of mask0 in fromJson, so
     * reordering or adding names must be matched in the when branches and the mask constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("commentNumber",
        "commentType", "content", "createTime", "isDeleted", "likeNumber", "momentInfo",
        "parentComment", "posterInfo", "rootComment", "userInfo", "userType", "complaintLinkUrl")

    /**
     * One String adapter is shared by commentNumber, content, createTime and complaintLinkUrl in
     * both directions.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "commentNumber")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "commentType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isDeleted")

    private val momentInfoAdapter: JsonAdapter<MomentInfo> = moshi.adapter(MomentInfo::class.java,
        emptySet(), "momentInfo")

    /**
     * Resolves to an adapter for CommentDetail itself, so each nested comment is read and written
     * by the same steps as its parent, as deep as the JSON nests.
     */
    private val commentDetailAdapter: JsonAdapter<CommentDetail> =
        moshi.adapter(CommentDetail::class.java, emptySet(), "parentComment")

    private val posterInfoAdapter: JsonAdapter<PosterInfo> = moshi.adapter(PosterInfo::class.java,
        emptySet(), "posterInfo")

    private val userInfoAdapter: JsonAdapter<UserInfo> = moshi.adapter(UserInfo::class.java,
        emptySet(), "userInfo")

    /**
     * Set by the first fromJson call that meets a missing key and reused after that; two threads
     * racing may both look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<CommentDetail>? = null

    /**
     * Capacity 35 is exactly the output length: a 21-character prefix, the 13-character type name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("CommentDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): CommentDetail {
        reader.beginObject()
        var commentNumber: String? = null
        // Primitive slots start at 0 or false rather than null because newInstance rejects null
        // for a primitive parameter; when a key is missing, its set mask bit makes the constructor
        // use the field's own default instead.
        var commentType: Int? = 0
        var content: String? = null
        var createTime: String? = null
        var isDeleted: Boolean? = false
        var likeNumber: Int? = 0
        var momentInfo: MomentInfo? = null
        var parentComment: CommentDetail? = null
        var posterInfo: PosterInfo? = null
        var rootComment: CommentDetail? = null
        var userInfo: UserInfo? = null
        var userType: Int? = 0
        var complaintLinkUrl: String? = null
        // All 32 bits start set; a bit still set at the end marks that field as absent from the
        // JSON.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both calls are needed, since skipping only the name would leave the reader
                    // in front of an unread value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null value throws a JsonDataException naming the field, the
                    // key and the reader path, instead of falling back to a default.
                    commentNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commentNumber", "commentNumber", reader)
                    // 0xfffffffe has only bit 0 clear; a duplicate key overwrites the value and
                    // clears the same bit again.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    commentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "commentType", "commentType", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "content", "content", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    createTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "createTime", "createTime", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isDeleted", "isDeleted", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    likeNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "likeNumber", "likeNumber", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    momentInfo = momentInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "momentInfo", "momentInfo", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    // No null check here: an explicit null is kept and still clears bit 7, so the
                    // object gets null rather than the declared default.
                    parentComment = commentDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    posterInfo = posterInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "posterInfo", "posterInfo", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    // Same handling as parentComment, using bit 9.
                    rootComment = commentDetailAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userInfo", "userInfo", reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    userType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "userType", "userType", reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    complaintLinkUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "complaintLinkUrl", "complaintLinkUrl", reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                else -> { /* Do nothing */ }
            }
        }
        reader.endObject()
        // 0xffffe000 has bits 0 through 12 cleared, meaning every key was read, so each required
        // local holds a non-null value and the !! assertions cannot fail.
        if (mask0 == 0xffffe000.toInt()) {
            return CommentDetail(
                commentNumber = commentNumber!!,
                commentType = commentType!!,
                content = content!!,
                createTime = createTime!!,
                isDeleted = isDeleted!!,
                likeNumber = likeNumber!!,
                momentInfo = momentInfo!!,
                parentComment = parentComment,
                posterInfo = posterInfo!!,
                rootComment = rootComment,
                userInfo = userInfo!!,
                userType = userType!!,
                complaintLinkUrl = complaintLinkUrl!!
            )
        } else {
            // The looked-up constructor takes the 13 fields, then an Int mask and a marker;
            // primitive fields must use javaPrimitiveType or the signature will not match.
            val localConstructor: Constructor<CommentDetail> = this.constructorRef ?: CommentDetail::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                MomentInfo::class.java,
                CommentDetail::class.java,
                PosterInfo::class.java,
                CommentDetail::class.java,
                UserInfo::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For each set bit, the constructor ignores the passed value and uses the default. If
            // only complaintLinkUrl was missing, mask0 is 0xfffff000, so only bit 12 is set and
            // only that field gets its default. The trailing null fills the marker parameter.
            return localConstructor.newInstance(
                commentNumber,
                commentType,
                content,
                createTime,
                isDeleted,
                likeNumber,
                momentInfo,
                parentComment,
                posterInfo,
                rootComment,
                userInfo,
                userType,
                complaintLinkUrl,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all 13 keys in the order of options, under the same names fromJson reads, so this
     * adapter can parse its own output back.
     */
    override fun toJson(writer: JsonWriter, value_: CommentDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("commentNumber")
        stringAdapter.toJson(writer, value_.commentNumber)
        writer.name("commentType")
        intAdapter.toJson(writer, value_.commentType)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("createTime")
        stringAdapter.toJson(writer, value_.createTime)
        writer.name("isDeleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.name("likeNumber")
        intAdapter.toJson(writer, value_.likeNumber)
        writer.name("momentInfo")
        momentInfoAdapter.toJson(writer, value_.momentInfo)
        writer.name("parentComment")
        commentDetailAdapter.toJson(writer, value_.parentComment)
        writer.name("posterInfo")
        posterInfoAdapter.toJson(writer, value_.posterInfo)
        writer.name("rootComment")
        commentDetailAdapter.toJson(writer, value_.rootComment)
        writer.name("userInfo")
        userInfoAdapter.toJson(writer, value_.userInfo)
        writer.name("userType")
        intAdapter.toJson(writer, value_.userType)
        writer.name("complaintLinkUrl")
        stringAdapter.toJson(writer, value_.complaintLinkUrl)
        writer.endObject()
    }
}
