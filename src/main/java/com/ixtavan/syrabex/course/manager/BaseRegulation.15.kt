package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Subclasses support both Java serialization and Android parceling, so each one must provide a
 * Parcelable CREATOR and keep its fields serializable.
 */
abstract class BaseRegulation : Serializable, Parcelable {

    // Self-introduction regulation: holds the prompt and timing fields, forwards merge calls to its
    // parts and handles parcel serialization.
    data class RLiveOfflineSelfIntroduction(
        @SerializedName("praiseInfo")
        private var praiseInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("nameAskInfo")
        private var nameAskInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("nameEncourageInfo")
        private var nameEncourageInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("ageAskInfo")
        private var ageAskInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("ageEncourageInfo")
        private var ageEncourageInfo: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptFinish")
        private var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
        @SerializedName("promptComment")
        private var promptComment: String = "",
        @SerializedName("listenVideoUrl")
        private var listenVideoUrl: String = "",
        @SerializedName("listenVideoOriginalUrl")
        private var listenVideoOriginalUrl: String = "",
        @SerializedName("timeStamp")
        private var timeStamp: Long = 0,
        @SerializedName("appearTimeStamp")
        private var appearTimeStamp: Long = 0,
        @SerializedName("qStandardAnswer")
        private var qStandardAnswer: String = "",
        @SerializedName("askAge")
        private var askAge: Boolean = false,
        @SerializedName("qEvalLang")
        private var qEvalLang: Int = 0,
        @SerializedName("qAnswerWordNum")
        var qAnswerWordNum: Int = 0,
        @SerializedName("correctEndSilentWaitTime")
        var correctEndSilentWaitTime: Long = 0,
        @SerializedName("inCorrectEndSilentWaitTime")
        var inCorrectEndSilentWaitTime: Long = 0,
        @SerializedName("startSilentWaitTime")
        var startSilentWaitTime: Int = 0
    ) : BaseRegulation(),ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter(){

        // These overrides send each merge to the matching field object. Interface members that are
        // not overridden fall through to the LiveCourseInteractDtoMergeAdapter delegate.
        override fun mergePraiseInfoData(data: LiveCourseInteractDto) {
            this.praiseInfo.mergePraiseInfoData(data)
        }

        override fun mergeNameAskInfoData(data: LiveCourseInteractDto) {
            this.nameAskInfo.mergeNameAskInfoData(data)
        }

        override fun mergeNameEncourageInfoData(data: LiveCourseInteractDto) {
            this.nameEncourageInfo.mergeNameEncourageInfoData(data)
        }

        override fun mergeAgeAskInfoData(data: LiveCourseInteractDto) {
            this.ageAskInfo.mergeNameAskInfoData(data)
        }

        override fun mergeAgeEncourageInfoData(data: LiveCourseInteractDto) {
            this.ageEncourageInfo.mergeAgeEncourageInfoData(data)
        }

        override fun mergeFinishData(data: LiveCourseInteractDto) {
            this.promptFinish.mergeFinishData(data)
        }

        // Zero means the parcel carries no file descriptors.
        override fun describeContents() = 0

        // The write order is the wire format that CREATOR depends on. Each LiveCourseInteractDto
        // is written with Java serialization rather than field by field.
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeSerializable(praiseInfo)
            out.writeSerializable(nameAskInfo)
            out.writeSerializable(nameEncourageInfo)
            out.writeSerializable(ageAskInfo)
            out.writeSerializable(ageEncourageInfo)
            out.writeSerializable(promptFinish)
            out.writeString(promptComment)
            out.writeString(listenVideoUrl)
            out.writeString(listenVideoOriginalUrl)
            out.writeLong(timeStamp)
            out.writeLong(appearTimeStamp)
            out.writeString(qStandardAnswer)
            // Parcel has no boolean write here, so askAge travels as 1 or 0. The reader maps any
            // non-zero int back to true.
            out.writeInt(if (askAge) 1 else 0)
            out.writeInt(qEvalLang)
            out.writeInt(qAnswerWordNum)
            out.writeLong(correctEndSilentWaitTime)
            out.writeLong(inCorrectEndSilentWaitTime)
            out.writeInt(startSilentWaitTime)
        }

        companion object CREATOR : Parcelable.Creator<RLiveOfflineSelfIntroduction> {
            override fun createFromParcel(parcel: Parcel): RLiveOfflineSelfIntroduction {
                // Arguments are read positionally in exactly the order writeToParcel writes them,
                // so a reordered, added or removed field in one method must be mirrored in the
                // other, or later values are read from the wrong offsets. The non-null assertions
                // hold because every written string comes from a non-null String property.
                return RLiveOfflineSelfIntroduction(
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readSerializable() as LiveCourseInteractDto,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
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
}
