package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseOfflineInteractSpecialNodeDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
sealed class BaseRegulation : Serializable, Parcelable {

    /**
     * 课前签到
     */
    @Keep
    class RCheckBefore(
            @SerializedName("timeStamp") var timeStamp: Long = 0,
            @SerializedName("promptFirstClass") var promptFirstClass: String = "",
            @SerializedName("promptOld") var promptOld: String = "",
            @SerializedName("duration") var duration: Int = 0,
            @SerializedName("prompt") var prompt: String = "",
            @SerializedName("listenVideoOldUrl") var listenVideoOldUrl: String = "",
            @SerializedName("listenVideoNewUrl") var listenVideoNewUrl: String = "",
            @SerializedName("listenVideoNewOriginUrl") var listenVideoNewOriginUrl: String = "",
            @SerializedName("listenVideoOldOriginUrl") var listenVideoOldOriginUrl: String = ""
    ) : BaseRegulation() {
        /**
         * timeStamp is not part of this text, so two values that differ only in timeStamp print
         * the same.
         */
        override fun toString(): String {
            return "(promptFirstClass='$promptFirstClass', promptOld='$promptOld', duration=$duration, prompt='$prompt', listenVideoOldUrl='$listenVideoOldUrl', listenVideoNewUrl='$listenVideoNewUrl', listenVideoNewOriginUrl='$listenVideoNewOriginUrl', listenVideoOldOriginUrl='$listenVideoOldOriginUrl')"
        }
    }

    /**
     * No parameter has a default, so Kotlin generates no no-argument constructor here. Being a
     * data class, equals, hashCode, copy and toString cover all twenty constructor properties,
     * private ones included. The delegated adapter is not one of them, so it never affects
     * equality.
     */
    @Keep
    data class RLiveOfflineInteract(
            @SerializedName("promptCallRoll") private var offlineFinishPraise: LiveCourseOfflineInteractSpecialNodeDto,
            @SerializedName("promptEncourage") private var offlineEncourage: LiveCourseOfflineInteractSpecialNodeDto,
            @SerializedName("promptGuide") private var offlineGuide: LiveCourseOfflineInteractSpecialNodeDto,
            @SerializedName("promptFinish") private var offlineFinish: LiveCourseOfflineInteractSpecialNodeDto,
            @SerializedName("promptNotClear") private var notClear: LiveCourseOfflineInteractSpecialNodeDto,
            @SerializedName("prompt") private var promptFirst: String,
            @SerializedName("listenVideoUrl") private var listenVideoUrl: String,
            @SerializedName("listenVideoOriginalUrl") private var listenVideoOriginalUrl: String,
            @SerializedName("packageId") private var packageId: Int,
            @SerializedName("timeStamp") private var timeStamp: Long,
            @SerializedName("appearTimeStamp") private var appearTimeStamp: Long,
            @SerializedName("qStandardAnswer") private var qStandardAnswer: String,
            @SerializedName("qAnswerWordNum") private var qAnswerWordNum: Int,
            @SerializedName("qHotWords") private var qHotWords: String,
            @SerializedName("callRollQuestionId") private var callRollQuestionId: Int,
            @SerializedName("qAnswerType") private var qAnswerType: Int,  //哪种体验测评
            @SerializedName("qEvalLang") private var qEvalLang: Int, //评测语言
            @SerializedName("correctEndSilentWaitTime") private var correctEndSilentWaitTime: Long, //正确结束后等多久
            @SerializedName("inCorrectEndSilentWaitTime") private var inCorrectEndSilentWaitTime: Long, //不正确结束后等多久
            @SerializedName("startSilentWaitTime") private var startSilentWaitTime: Int, //开始静默等多久提醒

    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        // Zero means the parcel carries no file descriptors.
        override fun describeContents(): Int = 0

        // The order here is the wire format, because a Parcel holds no field names. It must match
        // the read order in createFromParcel one for one, or every later value is read from the
        // wrong bytes.
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            offlineFinishPraise.writeToParcel(parcel, flags)
            offlineEncourage.writeToParcel(parcel, flags)
            offlineGuide.writeToParcel(parcel, flags)
            offlineFinish.writeToParcel(parcel, flags)
            notClear.writeToParcel(parcel, flags)
            parcel.writeString(promptFirst)
            parcel.writeString(listenVideoUrl)
            parcel.writeString(listenVideoOriginalUrl)
            parcel.writeInt(packageId)
            parcel.writeLong(timeStamp)
            parcel.writeLong(appearTimeStamp)
            parcel.writeString(qStandardAnswer)
            parcel.writeInt(qAnswerWordNum)
            parcel.writeString(qHotWords)
            parcel.writeInt(callRollQuestionId)
            parcel.writeInt(qAnswerType)
            parcel.writeInt(qEvalLang)
            parcel.writeLong(correctEndSilentWaitTime)
            parcel.writeLong(inCorrectEndSilentWaitTime)
            parcel.writeInt(startSilentWaitTime)
        }

        // Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Parcelable
        // lookup requires.
        companion object CREATOR : Parcelable.Creator<RLiveOfflineInteract> {
            override fun createFromParcel(parcel: Parcel): RLiveOfflineInteract {
                // Reads run in exactly the order writeToParcel wrote. Each nested createFromParcel
                // consumes only its own node, so the five nodes must stay in this sequence. Every
                // readString result is asserted non-null. That holds while the writer only writes
                // these non-null String properties.
                return RLiveOfflineInteract(
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        LiveCourseOfflineInteractSpecialNodeDto.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt()
                )
            }

            /**
             * Slots start null and are filled by the caller.
             */
            override fun newArray(size: Int): Array<RLiveOfflineInteract?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor. A
     * reflective parser that calls it gets these values for keys absent from the JSON.
     */
    @Keep
    class RLiveOfflineSelfIntroduction(
            @SerializedName("praiseInfo") var praiseInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("nameAskInfo") var nameAskInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("nameEncourageInfo")
            var nameEncourageInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("ageAskInfo") var ageAskInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("ageEncourageInfo")
            var ageEncourageInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptFinish") var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
            @SerializedName("promptComment") var promptComment: String = "",
            @SerializedName("listenVideoUrl") var listenVideoUrl: String = "",
            @SerializedName("listenVideoOriginalUrl") var listenVideoOriginalUrl: String = "",
            @SerializedName("timeStamp") var timeStamp: Long = 0,
            @SerializedName("appearTimeStamp") var appearTimeStamp: Long = -1,
            @SerializedName("qStandardAnswer") var qStandardAnswer: String = "",
            @SerializedName("askAge") var askAge: Boolean = true,
            @SerializedName("qEvalLang") var qEvalLang: Int = 1,
            @SerializedName("qAnswerWordNum") var qAnswerWordNum: Int = 15,
            @SerializedName("correctEndSilentWaitTime") private var correctEndSilentWaitTime: Long = -2, //正确结束后等多久
            @SerializedName("inCorrectEndSilentWaitTime") private var inCorrectEndSilentWaitTime: Long = -2, //不正确结束后等多久
            @SerializedName("startSilentWaitTime") private var startSilentWaitTime: Int = -2, //开始静默等多久提醒
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {
        // The order of reads defines the parcel layout: six interaction DTOs, then the strings and
        // numbers in constructor order. Any writer must produce exactly this sequence.
        companion object CREATOR : Parcelable.Creator<RLiveOfflineSelfIntroduction> {

            override fun createFromParcel(parcel: Parcel): RLiveOfflineSelfIntroduction {
                // One creator is reused for all six DTOs. Each call consumes one DTO, so the six
                // properties are filled in parameter order.
                val liveCourseInteractDtoCreator = LiveCourseInteractDto.CREATOR
                // The boolean is read as one byte: any non-zero value is true and zero is false.
                // Whatever writes this layout must use a byte at this position.
                return RLiveOfflineSelfIntroduction(
                        liveCourseInteractDtoCreator.createFromParcel(parcel),
                        liveCourseInteractDtoCreator.createFromParcel(parcel),
                        liveCourseInteractDtoCreator.createFromParcel(parcel),
                        liveCourseInteractDtoCreator.createFromParcel(parcel),
                        liveCourseInteractDtoCreator.createFromParcel(parcel),
                        liveCourseInteractDtoCreator.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readByte() != 0.toByte(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RLiveOfflineSelfIntroduction?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Every parameter has a default, so a no-argument constructor exists, and absent JSON keys
     * keep these values.
     */
    @Keep
    class RLiveOfflineWarmUp(
            @SerializedName("listenVideoUrl") var listenVideoUrl: String = "",
            @SerializedName("listenVideoOriginalUrl") var listenVideoOriginalUrl: String = "",
            @SerializedName("timeStamp") var timeStamp: Long = 0,
            @SerializedName("appearTimeStamp") var appearTimeStamp: Long = -1,
            @SerializedName("qHotWords") var qHotWords: String = "",
            @SerializedName("qStandardAnswer") var qStandardAnswer: String = "",
            @SerializedName("qAnswerWordNum") var qAnswerWordNum: Int = 15,
            @SerializedName("qEvalLang") var qEvalLang: Int = 1,
            @SerializedName("listenVideoExpandUrl") var listenVideoExpandUrl: String = "",
            @SerializedName("listenVideoExpandOriginalUrl") var listenVideoExpandOriginalUrl: String = "",
            @SerializedName("correctEndSilentWaitTime") private var correctEndSilentWaitTime: Long = -2, //正确结束后等多久
            @SerializedName("inCorrectEndSilentWaitTime") private var inCorrectEndSilentWaitTime: Long = -2, //不正确结束后等多久
            @SerializedName("startSilentWaitTime") private var startSilentWaitTime: Int = -2, //开始静默等多久提醒
    ): BaseRegulation() {

        /**
         * The three private wait-time fields do not appear in this text.
         */
        override fun toString(): String {
            return "RLiveOfflineWarmUp(listenVideoUrl='$listenVideoUrl', listenVideoOriginalUrl='$listenVideoOriginalUrl', timeStamp=$timeStamp, appearTimeStamp=$appearTimeStamp, qHotWords='$qHotWords', qStandardAnswer='$qStandardAnswer', qAnswerWordNum=$qAnswerWordNum, qEvalLang=$qEvalLang, listenVideoExpandUrl='$listenVideoExpandUrl', listenVideoExpandOriginalUrl='$listenVideoExpandOriginalUrl')"
        }

        companion object CREATOR : Parcelable.Creator<RLiveOfflineWarmUp> {

            /**
             * The order of reads defines the layout, ten fields in constructor order and then the
             * three wait times. Any writer must follow it exactly.
             */
            override fun createFromParcel(parcel: Parcel): RLiveOfflineWarmUp {
                return RLiveOfflineWarmUp(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<RLiveOfflineWarmUp?> {
                return arrayOfNulls(size)
            }
        }

    }

}
