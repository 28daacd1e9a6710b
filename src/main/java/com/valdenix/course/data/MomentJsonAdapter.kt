/*
 * Converts between JSON objects and Moment instances for Moshi. fromJson reads the object key by
 * key, matches each key against the eight names in options, decodes its value through one of the
 * nested adapters and clears one bit in mask for each key it sees. If all eight keys arrived, it
 * calls Moment's constructor directly. Otherwise it calls Moment's synthetic defaults constructor
 * by reflection, caches it in constructorRef, and passes the mask along. toJson writes all eight
 * properties back under the same keys.
 */
package com.valdenix.course.data

import com.valdenix.coursedata.api.model.FollowStatus
import com.valdenix.coursedata.api.model.PendantInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MomentJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Moment>() {

    /**
     * The order of these keys sets the indices that selectName returns, so index i in fromJson and
     * bit i of the mask both refer to the i-th name. The Kotlin property isCollected is read from
     * and written to the JSON key "isCollect".
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "followStatus",
        "forbiddenComment",
        "globalForbiddenComment",
        "isLiked",
        "isCollect",
        "momentDetail",
        "momentEdit",
        "pendantInfo"
    )
    private val followStatusAdapter: JsonAdapter<FollowStatus> =
        moshi.adapter(FollowStatus::class.java, emptySet(), "followStatus")
    /**
     * All five boolean fields share this one primitive-boolean adapter, even though it is
     * requested under the forbiddenComment name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "forbiddenComment")
    private val momentDetailAdapter: JsonAdapter<MomentDetail> =
        moshi.adapter(MomentDetail::class.java, emptySet(), "momentDetail")
    private val pendantInfoAdapter: JsonAdapter<PendantInfo> =
        moshi.adapter(PendantInfo::class.java, emptySet(), "pendantInfo")

    /**
     * 构造函数参数默认值
     */
    @Volatile
    private var constructorRef: Constructor<Moment>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Moment)"

    /**
     * Unknown keys are skipped. An explicit JSON null for a known key throws through
     * Util.unexpectedNull, which names both the Kotlin property and the JSON key. A key that is
     * absent leaves its bit set in mask.
     */
    override fun fromJson(reader: JsonReader): Moment {
        reader.beginObject()
        var followStatus: FollowStatus? = null

        // The booleans start as false rather than null. If their key is absent, the reflective
        // call below still has a value to unbox into a primitive parameter. The object fields
        // start as null.
        var forbiddenComment: Boolean? = false
        var globalForbiddenComment: Boolean? = false
        var isLiked: Boolean? = false
        var isCollected: Boolean? = false
        var momentDetail: MomentDetail? = null

        var momentEdit: Boolean? = false
        var pendantInfo: PendantInfo? = null
        // All 32 bits start set, and each key read clears bit i, so reading all eight gives
        // 0xffffff00. For example, if only followStatus and isLiked are present, bits 0 and 3 are
        // cleared and the mask is 0xfffffff6. That takes the defaults path, with bits 1, 2, 4, 5,
        // 6 and 7 still set.
        var mask = -1

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    followStatus = followStatusAdapter.fromJson(reader)
                    if (followStatus == null) {
                        throw Util.unexpectedNull("followStatus", "followStatus", reader)
                    }
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    forbiddenComment = booleanAdapter.fromJson(reader)
                    if (forbiddenComment == null) {
                        throw Util.unexpectedNull("forbiddenComment", "forbiddenComment", reader)
                    }
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    globalForbiddenComment = booleanAdapter.fromJson(reader)
                    if (globalForbiddenComment == null) {
                        throw Util.unexpectedNull("globalForbiddenComment", "globalForbiddenComment", reader)
                    }
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    isLiked = booleanAdapter.fromJson(reader)
                    if (isLiked == null) {
                        throw Util.unexpectedNull("isLiked", "isLiked", reader)
                    }
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    isCollected = booleanAdapter.fromJson(reader)
                    if (isCollected == null) {
                        throw Util.unexpectedNull("isCollected", "isCollect", reader)
                    }
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    momentDetail = momentDetailAdapter.fromJson(reader)
                    if (momentDetail == null) {
                        throw Util.unexpectedNull("momentDetail", "momentDetail", reader)
                    }
                    mask = mask and (1 shl 5).inv()
                }
                6 -> {
                    momentEdit = booleanAdapter.fromJson(reader)
                    if (momentEdit == null) {
                        throw Util.unexpectedNull("momentEdit", "momentEdit", reader)
                    }
                    mask = mask and (1 shl 6).inv()
                }
                7 -> {
                    pendantInfo = pendantInfoAdapter.fromJson(reader)
                    if (pendantInfo == null) {
                        throw Util.unexpectedNull("pendantInfo", "pendantInfo", reader)
                    }
                    mask = mask and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()

        // Every field was read, so the primary constructor can be used without defaults
        if (mask == 0xffffff00.toInt()) {

            return Moment(
                followStatus = followStatus!!,
                forbiddenComment = forbiddenComment!!,
                globalForbiddenComment = globalForbiddenComment!!,
                isLiked = isLiked!!,
                isCollected = isCollected!!,
                momentDetail = momentDetail!!,
                momentEdit = momentEdit!!,
                pendantInfo = pendantInfo!!,
            )
        }

        // Looks up Moment's synthetic constructor once and caches it. It takes the eight values,
        // the int mask and a DefaultConstructorMarker. If two threads race, each repeats the
        // lookup and stores an equal reference.
        val localConstructor = constructorRef
            ?: Moment::class.java.getDeclaredConstructor(
                FollowStatus::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                MomentDetail::class.java,
                Boolean::class.javaPrimitiveType,
                PendantInfo::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

        // The arguments must follow the declared parameter order. The mask tells Kotlin which
        // parameters to replace with their defaults, and the trailing null fills the marker slot.
        return localConstructor.newInstance(
            followStatus,
            forbiddenComment,
            globalForbiddenComment,
            isLiked,
            isCollected,
            momentDetail,
            momentEdit,
            pendantInfo,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: Moment?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Always writes all eight keys, under the same names fromJson accepts, so the output reads
        // back with every mask bit cleared.
        writer.beginObject()
        writer.name("followStatus")
        followStatusAdapter.toJson(writer, value_.followStatus)
        writer.name("forbiddenComment")
        booleanAdapter.toJson(writer, value_.forbiddenComment)
        writer.name("globalForbiddenComment")
        booleanAdapter.toJson(writer, value_.globalForbiddenComment)
        writer.name("isLiked")
        booleanAdapter.toJson(writer, value_.isLiked)
        writer.name("isCollect")
        booleanAdapter.toJson(writer, value_.isCollected)
        writer.name("momentDetail")
        momentDetailAdapter.toJson(writer, value_.momentDetail)
        writer.name("momentEdit")
        booleanAdapter.toJson(writer, value_.momentEdit)
        writer.name("pendantInfo")
        pendantInfoAdapter.toJson(writer, value_.pendantInfo)

        writer.endObject()
    }
}
