/*
 * Holds one session's ids, state codes and homework fields. Gson fills them from JSON, and any
 * missing field stays zero, empty or false. The bean can be passed as Serializable or as an
 * Android Parcelable. A Parcel carries values by position only, so writeToParcel and
 * CREATOR.createFromParcel must list the fields in the same order.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VerifySessionBean(@SerializedName(value = "id") val id: Int = 0,

                             @SerializedName(value = "courseId") val courseId: Int = 0,

                             @SerializedName(value = "sessionTplId") val sessionTplId: Int = 0,

                             @SerializedName(value = "phaseTypeId") val phaseTypeId: Int = 0,

                             @SerializedName(value = "fillFinished") val fillFinished: Int = 0,

                             @SerializedName(value = "state") val state: Int = 0,

                             @SerializedName(value = "interactiveFeedbackThemeId") val interactiveFeedbackThemeId: String = "",

                            @SerializedName(value = "isSkipFollowRead") val isSkipFollowRead: Boolean = false,

                            @SerializedName(value = "recordHighestScore") val recordHighestScore: Int = 0,

                            /**
                             * 1 英文 线下课   2 中文线下课 3 预习直播课 4  即时互动 5 视频型 6 转独立阶段
                             */
                            @SerializedName(value = "sessionTypeId") val sessionTypeId: Int = 0,

                            /**
                             *作业状态 1带写作作业 2 不带写作作业
                             */
                            @SerializedName(value = "homeworkState") val homeworkState: Int = 0,

                            /**
                             *作业状态详情
                             */
                            @SerializedName(value = "homeworkDetail") val homeworkDetail: String = "") : Serializable, Parcelable {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes ten ints and two strings in constructor order. Changing a field here without the same
     * change in createFromParcel shifts every later value into the wrong field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(id)
            writeInt(courseId)
            writeInt(sessionTplId)
            writeInt(phaseTypeId)
            writeInt(fillFinished)
            writeInt(state)

            writeString(interactiveFeedbackThemeId)
            // The flag is written as an int, 1 for true and 0 for false; the reader maps any
            // nonzero value back to true.
            writeInt(if (isSkipFollowRead) 1 else 0)
            writeInt(recordHighestScore)
            writeInt(sessionTypeId)
            writeInt(homeworkState)
            writeString(homeworkDetail)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerifySessionBean> {
        /**
         * Reads the values back in exactly the order writeToParcel wrote them; each !! throws if
         * that string slot holds null.
         */
        override fun createFromParcel(parcel: Parcel): VerifySessionBean {
            return VerifySessionBean(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!
            )
        }

        /**
         * Returns a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<VerifySessionBean?> {
            return arrayOfNulls(size)
        }
    }

}
