package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Sealed, so a when over the subclasses can be exhaustive without an else branch.
 */
sealed class BaseRegulation : Serializable,
        Parcelable {

    /**
     * Every parameter has a default, so a no-argument constructor exists and JSON keys that are
     * absent keep these defaults. The delegate adapter is created per instance and is neither
     * parcelled nor part of equals or hashCode.
     */
    data class RLiveInteractFollow(
            @SerializedName("showTimeStamp")
            private val showTimeStamp: Long = 0,
            @SerializedName("qEvalLang")
            private val qEvalLang: Int = 0,
            @SerializedName("listenVideoUrl")
            private val listenVideoUrl: String = "",
            @SerializedName("listenVideoOriginalUrl")
            private val listenVideoOriginalUrl: String = "",
            @SerializedName("qStandardAnswer")
            private val qStandardAnswer: String = "",
            @SerializedName("qAnswerWordNum")
            private val qAnswerWordNum: Int = 0,
            @SerializedName("promptUnsaidOnce")
            private val promptUnsaidOnce: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptUnsaidTwice")
            private val promptUnsaidTwice: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptOnceMore")
            private val promptOnceMore: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptEndEncourage")
            private val promptEndEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptLittlePraise")
            private val promptLittlePraise: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptBigPraise")
            private val promptBigPraise: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("qShowAnswer")
            private val qShowAnswer: String = "",
            @SerializedName("capabilityType")
            private val capabilityType: String = "",
            @SerializedName("evaluationMethod")
            private val evaluationMethod: String = "",
            @SerializedName("knowledgePoint")
            private val knowledgePoint: String = "",
            @SerializedName("correctEndSilentWaitTime")
            private val correctEndSilentWaitTime: Long = 0,
            @SerializedName("inCorrectEndSilentWaitTime")
            private val inCorrectEndSilentWaitTime: Long = 0
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        // Fields are written with no names, so this order is the format: createFromParcel reads
        // them back positionally, and any field added, removed or reordered here must change there
        // in the same place.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeLong(showTimeStamp)
            out.writeInt(qEvalLang)
            out.writeString(listenVideoUrl)
            out.writeString(listenVideoOriginalUrl)
            out.writeString(qStandardAnswer)
            out.writeInt(qAnswerWordNum)
            // The prompt DTOs go through Java serialization rather than Parcelable, so
            // LiveCourseInteractDto must stay Serializable for this and the matching casts on
            // read.
            out.writeSerializable(promptUnsaidOnce)
            out.writeSerializable(promptUnsaidTwice)
            out.writeSerializable(promptOnceMore)
            out.writeSerializable(promptEndEncourage)
            out.writeSerializable(promptLittlePraise)
            out.writeSerializable(promptBigPraise)
            out.writeString(qShowAnswer)
            out.writeString(capabilityType)
            out.writeString(evaluationMethod)
            out.writeString(knowledgePoint)
            out.writeLong(correctEndSilentWaitTime)
            out.writeLong(inCorrectEndSilentWaitTime)
        }

        // 0 means the parcel holds no file descriptors.
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<RLiveInteractFollow> {

            override fun createFromParcel(parcel: Parcel): RLiveInteractFollow {
                // Arguments follow the exact order of writeToParcel. The !! on readString is
                // backed by writeToParcel writing the non-null String fields.
                return RLiveInteractFollow(parcel.readLong(), parcel.readInt(),
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readInt(), parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readSerializable() as LiveCourseInteractDto,
                        parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(), parcel.readLong())
            }

            /**
             * Parcelable.Creator contract: return an empty array of the requested size for the
             * framework to fill.
             */
            override fun newArray(size: Int): Array<RLiveInteractFollow?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * 初始化[QuestionStatModel]
         */
        fun getInitStatModel(): QuestionStatModel {
            // The stat model takes its capability, evaluation method and knowledge point from this
            // regulation. Its first two arguments are fixed here.
            return QuestionStatModel(-1, 0, capabilityType, evaluationMethod, knowledgePoint)
        }
    }

    /**
     * Not a data class, so equals and hashCode compare identity, not field values.
     */
    class RLiveInteractV3(
            @SerializedName("listenVideoUrl")
            val listenVideoUrl: String?,
            @SerializedName("originalListenVideoUrl")
            val originalListenVideoUrl: String?,
            @SerializedName("AIDialogPraiseVideo")
            val aiDialogPraiseVideo: String?,
            @SerializedName("praiseVideoType")
            val praiseVideoType: String?,
            @SerializedName("originalAIDialogPraiseVideo")
            val originalAIDialogPraiseVideo: String?,
            @SerializedName("AIReviewPromptGroup")
            val aiReviewPromptGroup: Int = 0,
            @SerializedName("AIDialogPromptContent")
            val aiDialogPromptContent: String?,
            @SerializedName("maxInteraction")
            val maxInteraction: Int = 3,
            @SerializedName("timeStamp")
            private val timeStamp: Long = 0,
            @SerializedName("qEvalLang")
            private val qEvalLang: Int = 0,
            @SerializedName("capabilityType")
            val capabilityType: String? = null,
            @SerializedName("evaluationMethod")
            val evaluationMethod: String? = null,
            @SerializedName("knowledgePoint")
            val knowledgePoint: String? = null,
            @SerializedName("inCorrectEndSilentWaitTime")
            val inCorrectEndSilentWaitTime: Long = 0,
            @SerializedName("startSilentWaitTime")
            val startSilentWaitTime: Int = 0

    ) : BaseRegulation(), ILiveCourseInteractDtoMerge {

        // Android looks up this static CREATOR field by name when unparcelling, so @JvmField is
        // needed to expose it as a plain field.
        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RLiveInteractV3> = Creator()
        }

        private val TAG: String? = null

        class Creator : Parcelable.Creator<RLiveInteractV3> {
            override fun createFromParcel(parcel: Parcel): RLiveInteractV3 {
                // Reads are positional and must match the order the fields were written. Nullable
                // String parameters accept a null from readString without failing.
                return RLiveInteractV3(parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readInt(), parcel.readString(), parcel.readInt(),
                        parcel.readLong(), parcel.readInt(), parcel.readString(),
                        parcel.readString(), parcel.readString(),
                        parcel.readLong(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<RLiveInteractV3?> {
                return arrayOfNulls(size)
            }
        }
    }
}
