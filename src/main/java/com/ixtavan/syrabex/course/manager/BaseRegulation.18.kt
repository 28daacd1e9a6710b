package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.ui.living.data.ILiveCourseInteractDtoMerge
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInteractDtoMergeAdapter
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable, Parcelable {

    // Live self-introduction prompts and timing settings
    data class RLiveSelfIntroduction(
            //点名
            @SerializedName("promptCallRoll")
            var promptCallRoll: LiveCourseInteractDto = LiveCourseInteractDto(),
            //鼓励
            @SerializedName("promptEncourage")
            var promptEncourage: LiveCourseInteractDto = LiveCourseInteractDto(),
            //结束
            @SerializedName("promptFinish")
            var promptFinish: LiveCourseInteractDto = LiveCourseInteractDto(),
            //评语
            @SerializedName("promptComment")
            var promptComment: String = "",
            //听录音对应视频url
            @SerializedName("listenVideoUrl")
            var listenVideoUrl: String = "",
            //听录音对应视频原始url
            @SerializedName("listenVideoOriginalUrl")
            var listenVideoOriginalUrl: String = "",
            //对话时间点
            @SerializedName("timeStamp")
            var timeStamp: Long = 0,
            @SerializedName("appearTimeStamp")
            var appearTimeStamp: Long = -1,
            //标准答案
            @SerializedName("qStandardAnswer")
            var qStandardAnswer: String = "",
            //评测答案字数限制
            @SerializedName("qAnswerWordNum")
            var qAnswerWordNum: Int = 15,
            //评测语言
            @SerializedName("qEvalLang")
            var qEvalLang: Int = 1,
            //回答错误结束等待时间
            @SerializedName("inCorrectEndSilentWaitTime")
            var inCorrectEndSilentWaitTime:Long = -2,
            //回答开始等待时间
            @SerializedName("startSilentWaitTime")
            var startSilentWaitTime: Int = -2
    ) : BaseRegulation(), ILiveCourseInteractDtoMerge by LiveCourseInteractDtoMergeAdapter() {

        /**
         * Overridden so that each merge is routed into its own prompt object instead of going to
         * the delegated adapter.
         */
        override fun mergeCallRollData(data: LiveCourseInteractDto?) {
            promptCallRoll.mergeCallRollData(data)
        }

        override fun mergeFinishData(data: LiveCourseInteractDto?) {
            promptFinish.mergeFinishData(data)
        }

        override fun mergeEncourageData(data: LiveCourseInteractDto?) {
            promptEncourage.mergeEncourageData(data)
        }

        /**
         * No file descriptors are written, so no content flags are set.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order here is the parcel format that Creator.createFromParcel relies on. The
         * three prompts go through Java serialization, so LiveCourseInteractDto must stay
         * Serializable.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(promptCallRoll)
            dest.writeSerializable(promptEncourage)
            dest.writeSerializable(promptFinish)
            dest.writeString(promptComment)
            dest.writeString(listenVideoUrl)
            dest.writeString(listenVideoOriginalUrl)
            dest.writeLong(timeStamp)
            dest.writeLong(appearTimeStamp)
            dest.writeString(qStandardAnswer)
            dest.writeInt(qAnswerWordNum)
            dest.writeInt(qEvalLang)
            dest.writeLong(inCorrectEndSilentWaitTime)
            dest.writeInt(startSilentWaitTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveSelfIntroduction> = Creator()
        }

        class Creator : Parcelable.Creator<RLiveSelfIntroduction> {
            override fun createFromParcel(source: Parcel): RLiveSelfIntroduction {
                // Reads fields in exactly the order writeToParcel writes them. Adding, removing or
                // reordering a field must change both together, or later values are read from the
                // wrong positions. The string fields are never null, so they are never written as
                // null, and the !! reads hold only while the order matches.
                return RLiveSelfIntroduction(
                        source.readSerializable() as LiveCourseInteractDto,
                        source.readSerializable() as LiveCourseInteractDto,
                        source.readSerializable() as LiveCourseInteractDto,
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readLong(),
                        source.readLong(),
                        source.readString()!!,
                        source.readInt(),
                        source.readInt(),
                        source.readLong(),
                        source.readInt()
                )}

            override fun newArray(size: Int): Array<RLiveSelfIntroduction?> {
                return arrayOfNulls(size)
            }
        }
    }

}
