/*
 * Builds typed regulation objects from a regulation string and a REGULATION_TYPE, then pairs each
 * regulation with message data in a matching TransformRegulation. transformStringToMap parses JSON
 * with fastjson for the answer, interact and follow types, and falls back to a default instance
 * when the text is empty or parses to null. Eleven interaction types get an RLiveCourseInteractDto
 * that holds only its type. That class matches message data by type equality and forwards its
 * merge calls to LiveCourseInteractDtoMergeImp, which keeps each merged value in its own field.
 * Parcel reading and writing at the end must keep the same field order.
 */
package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.ChineseCharacter
import com.ixtavan.syrabex.course.data.Word
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.ixtavan.syrabex.course.question.view.readpicturebooks.dto.BaseReadPictureBooksPageDto
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractSpecialNodeDto
import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import com.ixtavan.syrabex.course.ui.living.data.playback.merge.LiveCoursePlaybackMerge
import java.io.Serializable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/*
 * What is left of the piece BaseRegulation.10.kt: its "transform" members, which need classes the
 * tree does not hold (BaseTransformMessageData, MessageSignalData, TransformRegulation and its four
 * kinds, RLiveAnswer, AudioVolume, BaseUploadAudioTransferData). The rest of the piece stands in
 * BaseRegulation.kt.
 */
abstract class BaseRegulation : Serializable, Parcelable {
    companion object {

        /**
         * Picks the concrete subtype from regulationType alone, so the string only supplies field
         * values. For example, ("", LIVE_ANSWER) returns a fresh RLiveAnswer without calling the
         * parser. A type not listed in any branch throws IllegalArgumentException with no message.
         */
        internal fun transformStringToMap(
            regulation: String,
            regulationType: REGULATION_TYPE
        ): BaseRegulation {
            return when (regulationType) {
                REGULATION_TYPE.LIVE_ANSWER -> {
                    regulation.run {
                        if (isEmpty()) {
                            RLiveAnswer()
                        } else {
                            // The anonymous TypeReference subclass captures the generic type for
                            // fastjson. The elvis fallback covers a null parse result. No try
                            // block surrounds the parse, so any exception from the parser reaches
                            // the caller.
                            JSON.parseObject(
                                regulation,
                                object : TypeReference<RLiveAnswer>() {}.type
                            ) ?: RLiveAnswer()
                        }
                    }
                }
                REGULATION_TYPE.LIVE_INTERACT -> {
                    regulation.run {
                        if (isEmpty()) {
                            RLiveInteract()
                        } else {
                            JSON.parseObject(
                                regulation,
                                object : TypeReference<RLiveInteract>() {}.type
                            ) ?: RLiveInteract()
                        }
                    }
                }
                REGULATION_TYPE.LIVE_INTERACT_FOLLOW -> {
                    regulation.run {
                        if (isEmpty()) {
                            RLiveInteractFollow()
                        } else {
                            JSON.parseObject(
                                regulation,
                                object : TypeReference<RLiveInteractFollow>() {}.type
                            ) ?: RLiveInteractFollow()
                        }
                    }
                }
                // These eleven types share one branch because their data does not come from the
                // string, which is ignored here.
                REGULATION_TYPE.LIVE_INTERACT_AFTER_CLASS_NAME,
                REGULATION_TYPE.LIVE_INTERACT_AFTER_CLASS_AGE,
                REGULATION_TYPE.LIVE_INTERACT_BEFORE_CLASS_NAME,
                REGULATION_TYPE.LIVE_INTERACT_BEFORE_CLASS_AGE,
                REGULATION_TYPE.LIVE_INTERACT_AFTER_CLASS_ENCOURAGE,
                REGULATION_TYPE.LIVE_INTERACT_BIG_PRAISE,
                REGULATION_TYPE.LIVE_INTERACT_LITTLE_PRAISE,
                REGULATION_TYPE.LIVE_INTERACT_END_ENCOURAGE_INFO,
                REGULATION_TYPE.LIVE_INTERACT_ONCE_MORE,
                REGULATION_TYPE.LIVE_INTERACT_UNSAID_ONCE,
                REGULATION_TYPE.LIVE_INTERACT_UNSAID_TWICE
                -> {
                    // The new regulation carries only its type. Its merge-backed fields stay unset
                    // until the matching merge methods are called on it.
                    return RLiveCourseInteractDto(regulationType)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }

        /**
         * This is an extension on BaseRegulation declared in the companion, so it is called as
         * regulation.transformRegulation(...) wherever the companion's members are in scope.
         * Before wrapping, each branch writes nowTimestamp into the caller's messageData object,
         * so that same object comes back inside the result with its timestamp changed. Any other
         * subtype throws IllegalArgumentException.
         */
        internal fun BaseRegulation.transformRegulation(
            messageData: MessageSignalData,
            nowTimestamp: Long
        ): TransformRegulation {
            return when (this) {
                is RLiveAnswer -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveAnswerTransformRegulation(this, messageData)
                }
                is RLiveInteract -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveInteractTransformRegulation(this, messageData)
                }
                is RLiveInteractFollow -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveInteractFollowTransformRegulation(this, messageData)
                }
                is RLiveCourseInteractDto -> {
                    messageData.nowTimestamp = nowTimestamp
                    LiveCourseInteractDtoTransformRegulation(this, messageData)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
        }
    }

    // from BaseRegulation.10.kt
    open fun transformMessageData(data: BaseTransformMessageData): BaseTransformMessageData {
        // By default the message data is returned unchanged. Subclasses that need to rewrite it
        // override this method.
        return data
    }

    // from BaseRegulation.10.kt
    open fun getUploadAudioTransferData(data: List<AudioVolume>?): BaseUploadAudioTransferData {
        // Only the first element's volume is used. Callers must pass a non-empty, non-null list,
        // because null fails at the !! and an empty list fails at index 0.
        return SimpleUploadAudioTransferData(data!![0].volume)
    }

    // from BaseRegulation.10.kt
    abstract fun meetTheConditions(data: BaseTransformMessageData): Boolean
    /**
     * RLiveCourseInteractDto returns the type it was constructed with. meetTheConditions compares
     * against this value.
     */
    abstract fun getRegulationType(): REGULATION_TYPE

    @Keep
    internal class RLiveCourseInteractDto(private var regulationType: REGULATION_TYPE) :
        BaseRegulation(),
        ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeImp() {
        override fun getRegulationType(): REGULATION_TYPE {
            return regulationType
        }

        override fun meetTheConditions(data: BaseTransformMessageData): Boolean {
            // A match needs exact equality. For example, a LIVE_INTERACT_BIG_PRAISE regulation
            // returns false for data typed LIVE_INTERACT_LITTLE_PRAISE.
            if (regulationType == data.type) {
                return true
            }
            return false
        }
    }

    // from BaseRegulation.10.kt
    internal class LiveCourseInteractDtoMergeImp : ILiveCourseInteractDtoMerge {
        /**
         * Every field here is lateinit and is set only by its own merge method. Reading one before
         * that call throws UninitializedPropertyAccessException, and a second call replaces the
         * earlier value.
         */
        private lateinit var ageAskInfoData: LiveCourseInteractDto
        private lateinit var nameAskInfoData: LiveCourseInteractDto
        private lateinit var ageEncourageInfoData: LiveCourseInteractDto
        private lateinit var nameEncourageInfoData: LiveCourseInteractDto
        private lateinit var praiseInfoData: LiveCourseInteractDto

        private lateinit var hotWordsInfo: String
        private lateinit var unsaidOnceInfo: LiveCourseInteractDto
        private lateinit var unsaidTwiceInfo: LiveCourseInteractDto
        private lateinit var onceMoreInfo: LiveCourseInteractDto
        private lateinit var endEncourageInfo: LiveCourseInteractDto
        private lateinit var littlePraiseInfo: LiveCourseInteractDto
        private lateinit var bigPraiseInfo: LiveCourseInteractDto
        private lateinit var listenGuideVideoUrlList: List<LiveCourseFollowVideoDto>
        private lateinit var aiDialogPraiseVideo: LiveCourseInteractDto

        override fun mergeAgeAskInfoData(data: LiveCourseInteractDto) {
            ageAskInfoData = data
        }

        override fun mergeNameAskInfoData(data: LiveCourseInteractDto) {
            nameAskInfoData = data
        }

        override fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto) {
            ageEncourageInfoData = data
        }

        override fun mergeNameEncourageInfoData(data: LiveCourseInteractDto) {
            nameEncourageInfoData = data
        }

        override fun mergePraiseInfoData(data: LiveCourseInteractDto) {
            praiseInfoData = data
        }

        override fun mergeHotWordsInfo(data: String) {
            this.hotWordsInfo = data
        }

        override fun mergeUnsaidOnceInfo(data: LiveCourseInteractDto) {
            unsaidOnceInfo = data
        }

        override fun mergeUnsaidTwiceInfo(data: LiveCourseInteractDto) {
            this.unsaidTwiceInfo = data
        }

        override fun mergeOnceMoreInfo(data: LiveCourseInteractDto) {
            this.onceMoreInfo = data
        }

        override fun mergeEndEncourageInfo(data: LiveCourseInteractDto) {
            endEncourageInfo = data
        }

        override fun mergeLittlePraiseInfo(data: LiveCourseInteractDto) {
            littlePraiseInfo = data
        }

        override fun mergeBigPraiseInfo(data: LiveCourseInteractDto) {
            bigPraiseInfo = data
        }

        override fun mergeListenGuideVideoUrlList(data: List<LiveCourseFollowVideoDto>?) {
            // A null argument is stored as an empty list, so this field is always initialized
            // after the call, even when no videos are supplied.
            this.listenGuideVideoUrlList = data ?: listOf()
        }

        override fun mergeAiDialogPraiseVideo(data: LiveCourseInteractDto) {
            this.aiDialogPraiseVideo = data
        }
    }

    // from BaseRegulation.24.kt: the parcel form of that piece's own base fields
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readSerializable() as REGULATION_TYPE
    )  {
        // The delegated constructor reads, in order, a long, an int, two strings and a
        // serializable REGULATION_TYPE, with null strings becoming "". roundIndex is read last and
        // assigned here because it is not a constructor parameter. This order must mirror
        // writeToParcel.
        roundIndex = parcel.readInt()
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is timeStamp, type, typeStr, key, regulationType, then roundIndex. Changing
     * it without changing the parcel constructor would shift every later read onto the wrong
     * field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(timeStamp)
        parcel.writeInt(type)
        parcel.writeString(typeStr)
        parcel.writeString(key)
        parcel.writeSerializable(regulationType)
        parcel.writeInt(roundIndex)
    }
}
