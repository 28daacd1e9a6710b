/*
 * Moshi adapter that reads and writes a MomentVO as a JSON object with eight keys. fromJson
 * matches each key against the options table and decodes its value with the nested adapter for
 * that type. It also clears one bit of a mask for each key it sees. Unknown keys are skipped, and
 * an explicit JSON null for a known key fails. Once the object closes, the mask decides between
 * calling the primary constructor and calling the synthetic defaults constructor, which is found
 * once by reflection and then cached.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.FollowStatus
import com.valdenix.coursedata.api.model.PendantInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import jalnolor.model.SpecialEffectsInfo
import java.lang.reflect.Constructor

class MomentVOJsonAdapter(moshi: Moshi) : JsonAdapter<MomentVO>() {
    /**
     * Key order here sets the index selectName returns, so the i-th key owns mask bit 1 shl i;
     * reordering this list means reordering the when branches and their bits too.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("followStatus", "forbiddenComment", "globalForbiddenComment",
                    "isCollect", "isLiked", "pendantInfo", "momentDetail", "specialEffectsInfo")

    private val followStatusAdapter: JsonAdapter<FollowStatus> =
            moshi.adapter(FollowStatus::class.java, emptySet(), "followStatus")

    /**
     * A single Boolean adapter is shared by all four boolean keys in both fromJson and toJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "forbiddenComment")

    private val pendantInfoAdapter: JsonAdapter<PendantInfo> =
            moshi.adapter(PendantInfo::class.java, emptySet(), "pendantInfo")

    private val momentDetailAdapter: JsonAdapter<MomentDetail> =
            moshi.adapter(MomentDetail::class.java, emptySet(), "momentDetail")

    private val specialEffectsInfoAdapter: JsonAdapter<SpecialEffectsInfo> =
            moshi.adapter(SpecialEffectsInfo::class.java, emptySet(), "specialEffectsInfo")


    @Volatile
    private var constructorRef: Constructor<MomentVO>? = null


    override fun toString(): String {
        // Capacity 30 is the exact result length: a 21-character prefix, 8 for the class name and
        // the closing parenthesis.
        return StringBuilder(30)
                .append("GeneratedJsonAdapter(")
                .append("MomentVO")
                .append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): MomentVO {
        var followStatus: FollowStatus? = null
        // Booleans start as false, not null, because the reflective path passes them to primitive
        // boolean parameters, where null cannot be unboxed; the value is only a placeholder while
        // its key is absent.
        var forbiddenComment: Boolean? = false
        var globalForbiddenComment: Boolean? = false
        var isCollect: Boolean? = false
        var isLiked: Boolean? = false
        var pendantInfo: PendantInfo? = null
        var momentDetail: MomentDetail? = null
        var specialEffectsInfo: SpecialEffectsInfo? = null

        // All bits start set; bits 0 to 7 are cleared as their keys are read, and a bit still set
        // at the end tells the constructor to use that parameter's default.
        var mask: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for any known key throws here, even though leaving the key out
                    // is accepted.
                    followStatus = this.followStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("followStatus", "followStatus", reader)

                    // Clearing bit 0 records that followStatus was present; a repeated key decodes
                    // again and overwrites the value without changing the mask.
                    mask = mask and 1.inv()
                }

                1 -> {
                    forbiddenComment = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "forbiddenComment", "forbiddenComment", reader
                            )

                    mask = mask and 2.inv()
                }

                2 -> {
                    globalForbiddenComment = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "globalForbiddenComment", "globalForbiddenComment", reader
                            )

                    mask = mask and 4.inv()
                }

                3 -> {
                    isCollect = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isCollect", "isCollect", reader)

                    mask = mask and 8.inv()
                }

                4 -> {
                    isLiked = this.booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("isLiked", "isLiked", reader)

                    mask = mask and 16.inv()
                }

                5 -> {
                    pendantInfo = this.pendantInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("pendantInfo", "pendantInfo", reader)

                    mask = mask and 32.inv()
                }

                6 -> {
                    momentDetail = this.momentDetailAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("momentDetail", "momentDetail", reader)

                    mask = mask and 64.inv()
                }

                7 -> {
                    specialEffectsInfo = this.specialEffectsInfoAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "specialEffectsInfo", "specialEffectsInfo", reader
                            )

                    mask = mask and 128.inv()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFF00 means bits 0 to 7 are all cleared, so every key appeared and each local holds
        // a decoded non-null value, which keeps the !! assertions below from failing. For example,
        // a body containing only isLiked leaves -1 with bit 4 cleared, 0xFFFFFFEF, so the
        // reflective branch runs.
        if (mask == 0xFFFFFF00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return MomentVO(
                    followStatus!!,
                    forbiddenComment!!,
                    globalForbiddenComment!!,
                    isCollect!!,
                    isLiked!!,
                    pendantInfo!!,
                    momentDetail!!,
                    specialEffectsInfo!!
            )

        } else {
            // Reflectively invoke the synthetic defaults constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MomentVO> = this.constructorRef
                    ?: MomentVO::class.java.getDeclaredConstructor(
                            FollowStatus::class.java, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType, PendantInfo::class.java,
                            MomentDetail::class.java, SpecialEffectsInfo::class.java, Int::class
                            .javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER

                    )
                            .also { this.constructorRef = it }

            // Passing the mask makes the defaults constructor swap each argument whose bit is
            // still set for its declared default; the trailing null fills the marker parameter
            // that identifies this constructor.
            return localConstructor.newInstance(
                    followStatus, forbiddenComment, globalForbiddenComment, isCollect, isLiked,
                    pendantInfo, momentDetail, specialEffectsInfo, mask, null

            )

        }
    }

    override fun toJson(writer: JsonWriter, value: MomentVO?) {
        if (value == null) {
            throw NullPointerException(
                    "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        // Every key is written on each call, in the same order as the options table.
        writer.beginObject()
        writer.name("followStatus")
        this.followStatusAdapter.toJson(writer, value.followStatus)

        writer.name("forbiddenComment")
        this.booleanAdapter.toJson(writer, value.forbiddenComment)

        writer.name("globalForbiddenComment")
        this.booleanAdapter.toJson(writer, value.globalForbiddenComment)

        writer.name("isCollect")
        this.booleanAdapter.toJson(writer, value.isCollect)

        writer.name("isLiked")
        this.booleanAdapter.toJson(writer, value.isLiked)

        writer.name("pendantInfo")
        this.pendantInfoAdapter.toJson(writer, value.pendantInfo)

        writer.name("momentDetail")
        this.momentDetailAdapter.toJson(writer, value.momentDetail)

        writer.name("specialEffectsInfo")
        this.specialEffectsInfoAdapter.toJson(writer, value.specialEffectsInfo)

        writer.endObject()
    }


}
