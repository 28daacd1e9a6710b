package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseFollowVideoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Subclasses go through both Serializable and Parcel, so each must keep its JSON names,
 * constructor fields and parcel order in step.
 */
abstract class BaseRegulation : Serializable, Parcelable {

    /**
     * 满分习得跟读与测评
     */
    class RLiveFollowEvaluator(
        @SerializedName("timeStamp")
        var showTimeStamp: Long = 0,

        @SerializedName("qEvalLang")
        var qEvalLang: Int = 0,

        @SerializedName("qStandardAnswer")
        var qStandardAnswer: String = "",

        @SerializedName("qShowAnswer")
        var qShowAnswer : String = "",

        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum : Int = 0,

        @SerializedName("videoLittlePraise")
        var videoLittlePraise: LiveCourseInteractDto = LiveCourseInteractDto(),

        @SerializedName("videoLittlePraiseType")
        var videoLittlePraiseType: String = "",
        @SerializedName("videoBigPraise")
        var videoBigPraise: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("videoBigPraiseType")
        var videoBigPraiseType: String = "",

        @SerializedName("videoList")
        var videoList: List<LiveCourseFollowVideoDto> = mutableListOf(),

        @SerializedName("capabilityType")
        var capabilityType: String = "",

        @SerializedName("evaluationMethod")
        var evaluationMethod: String = "",

        @SerializedName("knowledgePoint")
        var knowledgePoint: String = "",

        @SerializedName("correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = 0L,
        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = 0L,
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge {

        /**
         * Field order here is the wire format, and createFromParcel reads it back in exactly this
         * sequence. Add, remove or reorder a field in both places at once, or every later read
         * picks up the wrong bytes.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(showTimeStamp)
            parcel.writeInt(qEvalLang)
            parcel.writeString(qStandardAnswer)
            parcel.writeString(qShowAnswer)
            parcel.writeInt(qAnswerWordNum)
            parcel.writeSerializable(videoLittlePraise)
            parcel.writeString(videoLittlePraiseType)
            parcel.writeSerializable(videoBigPraise)
            parcel.writeString(videoBigPraiseType)
            // The count goes first so the reader knows how many records follow. An empty list
            // writes only 0. A list of 2 writes 2, then two complete LiveCourseFollowVideoDto
            // records.
            parcel.writeInt(videoList.size)
            for (dto in videoList){
                dto.writeToParcel(parcel, flags)
            }
            parcel.writeString(capabilityType)
            parcel.writeString(evaluationMethod)
            parcel.writeString(knowledgePoint)
            parcel.writeLong(correctEndSilentWaitTime)
            parcel.writeLong(inCorrectEndSilentWaitTime)
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this companion by the name CREATOR to rebuild the object from a parcel.
         */
        companion object CREATOR : Parcelable.Creator<RLiveFollowEvaluator> {
            override fun createFromParcel(parcel: Parcel): RLiveFollowEvaluator {
                val showTimeStamp = parcel.readLong()
                val qEvalLang = parcel.readInt()
                val qStandardAnswer = parcel.readString() ?: ""
                val qShowAnswer = parcel.readString() ?: ""
                val qAnswerWordNum = parcel.readInt()
                // The cast assumes this slot holds the LiveCourseInteractDto that writeToParcel
                // stored with writeSerializable.
                val videoLittlePraise = parcel.readSerializable() as LiveCourseInteractDto
                val videoLittlePraiseType = parcel.readString() ?: ""
                val videoBigPraise = parcel.readSerializable() as LiveCourseInteractDto
                val videoBigPraiseType = parcel.readString() ?: ""
                // Reads back exactly as many video records as writeToParcel counted. Reading past
                // them would shift capabilityType and every field after it.
                val size = parcel.readInt()
                val tempList = ArrayList<LiveCourseFollowVideoDto>(size)
                for (i in 0 until size){
                    tempList.add(LiveCourseFollowVideoDto.CREATOR.createFromParcel(parcel))
                }
                val capabilityType = parcel.readString() ?: ""
                val evaluationMethod = parcel.readString() ?: ""
                val knowledgePoint = parcel.readString() ?: ""
                val correctEndSilentWaitTime = parcel.readLong()
                val inCorrectEndSilentWaitTime = parcel.readLong()
                // Arguments are positional, so this order must match the constructor's parameter
                // order, not only the parcel order.
                return RLiveFollowEvaluator(showTimeStamp, qEvalLang, qStandardAnswer, qShowAnswer, qAnswerWordNum,
                    videoLittlePraise, videoLittlePraiseType, videoBigPraise, videoBigPraiseType, tempList,
                    capabilityType, evaluationMethod, knowledgePoint, correctEndSilentWaitTime,
                    inCorrectEndSilentWaitTime)
            }

            override fun newArray(size: Int): Array<RLiveFollowEvaluator?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * JSON keys and property names differ for some fields. The timeStamp key fills this timeStamp,
     * while in RLiveFollowEvaluator it fills showTimeStamp.
     */
    data class RLiveInteract(
        @SerializedName("promptCallRoll")
        var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptEncourage")
        var promptEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptGuide")
        var promptGuide: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFinish")
        var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFirst")
        var promptFirst: String = "",
        @SerializedName("promptSecond")
        var promptSecond: String = "",
        @SerializedName("listenVideoUrl")
        var listenVideoUrl: String = "", //听课的片段
        @SerializedName("listenVideoOriginalUrl")
        var listenVideoOriginalUrl: String = "",//听课的原视频
        @SerializedName("packageId")
        var packageId: Int = 0,

        //满分习得参数
        @SerializedName("timeStamp")
        var timeStamp: Long = 0,//显示开始的时间
        @SerializedName("appearTimeStamp")
        var appearTimeStamp: Long = -1L,//提示开始显示的时间点

        @SerializedName("qStandardAnswer")
        var qStandardAnswer: String = "",//标准答案
        @SerializedName("qHotWords")
        var qHotWords: String = "",//热词内容
        @SerializedName("qEvalLang")
        var qEvalLang: Int = 1,//语句语言类型
        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum: Int = 0,

        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = -2L,//错误时长

        @SerializedName("startSilentWaitTime")
        var startSilentWaitTime: Int = -2,//开始时长
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter(){
        // Field order here must match the assignments in createFromParcel one for one.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(promptCallRoll)
            parcel.writeSerializable(promptEncourage)
            parcel.writeSerializable(promptGuide)
            parcel.writeSerializable(promptFinish)
            parcel.writeString(promptFirst)
            parcel.writeString(promptSecond)
            parcel.writeString(listenVideoUrl)
            parcel.writeString(listenVideoOriginalUrl)
            parcel.writeInt(packageId)
            parcel.writeLong(timeStamp)
            parcel.writeLong(appearTimeStamp)
            parcel.writeString(qStandardAnswer)
            parcel.writeString(qHotWords)
            parcel.writeInt(qEvalLang)
            parcel.writeInt(qAnswerWordNum)
            parcel.writeLong(inCorrectEndSilentWaitTime)
            parcel.writeInt(startSilentWaitTime)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Each merge goes to the prompt DTO of the same kind. Interface members not overridden
        // here go to LiveCourseInteractDtoMergeAdapter through the by clause.
        override fun mergeGuideData(data: LiveCourseInteractDto?) {
            promptGuide.mergeGuideData(data)
        }

        override fun mergeCallRollData(data: LiveCourseInteractDto?) {
            promptCallRoll.mergeCallRollData(data)
        }

        override fun mergeFinishData(data: LiveCourseInteractDto?) {
            promptFinish.mergeFinishData(data)
        }

        override fun mergeEncourageData(data: LiveCourseInteractDto?) {
            promptEncourage.mergeEncourageData(data)
        }

        companion object CREATOR : Parcelable.Creator<RLiveInteract> {
            override fun createFromParcel(parcel: Parcel): RLiveInteract {
                // Starts from a default instance, then overwrites every field from the parcel. The
                // -1 and -2 defaults never survive a round trip, because the parcelled values
                // replace them.
                val p = RLiveInteract()
                p.promptCallRoll = parcel.readSerializable() as LiveCourseInteractDto
                p.promptEncourage = parcel.readSerializable() as LiveCourseInteractDto
                p.promptGuide = parcel.readSerializable() as LiveCourseInteractDto
                p.promptFinish = parcel.readSerializable() as LiveCourseInteractDto
                // writeString always got a non-null value, so the empty-string fallback only keeps
                // the Kotlin type non-null.
                p.promptFirst = parcel.readString() ?: ""
                p.promptSecond = parcel.readString() ?: ""
                p.listenVideoUrl = parcel.readString() ?: ""
                p.listenVideoOriginalUrl = parcel.readString() ?: ""
                p.packageId = parcel.readInt()
                p.timeStamp = parcel.readLong()
                p.appearTimeStamp = parcel.readLong()
                p.qStandardAnswer = parcel.readString() ?: ""
                p.qHotWords = parcel.readString() ?: ""
                p.qEvalLang = parcel.readInt()
                p.qAnswerWordNum = parcel.readInt()
                p.inCorrectEndSilentWaitTime = parcel.readLong()
                p.startSilentWaitTime = parcel.readInt()
                return p
            }

            override fun newArray(size: Int): Array<RLiveInteract?> {
                return arrayOfNulls(size)
            }
        }
    }

}
