package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

abstract class BaseRegulation : Serializable, Parcelable {

    /**
     * Every parameter has a default, so Kotlin also emits a no-arg constructor. Gson can use it,
     * leaving these defaults in place for keys missing from the JSON.
     */
    data class RLiveOpenEndedChoice(
            @SerializedName("timeStamp")
            var timeStamp: Long = 0L,
            @SerializedName("selectType")
            var selectType: Int = 1,
            @SerializedName("listenVideoUrl")
            var listenVideoUrl: String = "",

            // 开放式选择题
            @SerializedName("totalDuration")
            var totalDuration: Int = 8,
            @SerializedName("noSelectVideo")
            var noSelectVideo: String = "",
            @SerializedName("selectVideo1")
            var selectVideo1: String = "",
            @SerializedName("selectVideo2")
            var selectVideo2: String = "",
            @SerializedName("selectVideo3")
            var selectVideo3: String = "",
            @SerializedName("selectImage1")
            var selectImage1: String = "",
            @SerializedName("selectImage2")
            var selectImage2: String = "",
            @SerializedName("selectImage3")
            var selectImage3: String = "",
            @SerializedName("selectVideoA")
            var selectVideoA: String = "",
            @SerializedName("selectVideoB")
            var selectVideoB: String = "",
            @SerializedName("selectVideoC")
            var selectVideoC: String = "",
            @SerializedName("selectVideoCorrect")
            var selectVideoCorrect: String = "",
            @SerializedName("selectVideoWrong")
            var selectVideoWrong: String = ""
    ) : BaseRegulation(REGULATION_TYPE.LIVE_OPEN_ENDED_CHOICE) {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RLiveOpenEndedChoice> = Creator()
        }

        class Creator : Parcelable.Creator<RLiveOpenEndedChoice> {
            /**
             * Reads must follow the exact order and types used in writeToParcel: a Long, an Int, a
             * String, an Int, then twelve Strings. Any shift misaligns every later field. The !!
             * throws if a null string comes back, which only happens if the two sides disagree,
             * because every written property is a non-null String.
             */
            override fun createFromParcel(parcel: Parcel): RLiveOpenEndedChoice = RLiveOpenEndedChoice(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)

            override fun newArray(size: Int): Array<RLiveOpenEndedChoice?> = arrayOfNulls(size)
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * This order is the parcel format shared with Creator.createFromParcel. A property added
         * here must be read back at the same position there.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(timeStamp)
            parcel.writeInt(selectType)
            parcel.writeString(listenVideoUrl)
            parcel.writeInt(totalDuration)
            parcel.writeString(noSelectVideo)
            parcel.writeString(selectVideo1)
            parcel.writeString(selectVideo2)
            parcel.writeString(selectVideo3)
            parcel.writeString(selectImage1)
            parcel.writeString(selectImage2)
            parcel.writeString(selectImage3)
            parcel.writeString(selectVideoA)
            parcel.writeString(selectVideoB)
            parcel.writeString(selectVideoC)
            parcel.writeString(selectVideoCorrect)
            parcel.writeString(selectVideoWrong)
        }

        /**
         * Compares only these sixteen properties, not anything BaseRegulation holds. Keep it in
         * step with hashCode when adding a property.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RLiveOpenEndedChoice) return false

            if (timeStamp != other.timeStamp) return false
            if (selectType != other.selectType) return false
            if (listenVideoUrl != other.listenVideoUrl) return false
            if (totalDuration != other.totalDuration) return false
            if (noSelectVideo != other.noSelectVideo) return false
            if (selectVideo1 != other.selectVideo1) return false
            if (selectVideo2 != other.selectVideo2) return false
            if (selectVideo3 != other.selectVideo3) return false
            if (selectImage1 != other.selectImage1) return false
            if (selectImage2 != other.selectImage2) return false
            if (selectImage3 != other.selectImage3) return false
            if (selectVideoA != other.selectVideoA) return false
            if (selectVideoB != other.selectVideoB) return false
            if (selectVideoC != other.selectVideoC) return false
            if (selectVideoCorrect != other.selectVideoCorrect) return false
            if (selectVideoWrong != other.selectVideoWrong) return false

            return true
        }

        /**
         * Standard 31-multiplier fold over the same properties in declaration order. For example,
         * timeStamp 0 and selectType 1 give 31 * 0 + 1 = 1 before the strings are mixed in.
         */
        override fun hashCode(): Int {
            var result = timeStamp.hashCode()
            result = 31 * result + selectType
            result = 31 * result + listenVideoUrl.hashCode()
            result = 31 * result + totalDuration
            result = 31 * result + noSelectVideo.hashCode()
            result = 31 * result + selectVideo1.hashCode()
            result = 31 * result + selectVideo2.hashCode()
            result = 31 * result + selectVideo3.hashCode()
            result = 31 * result + selectImage1.hashCode()
            result = 31 * result + selectImage2.hashCode()
            result = 31 * result + selectImage3.hashCode()
            result = 31 * result + selectVideoA.hashCode()
            result = 31 * result + selectVideoB.hashCode()
            result = 31 * result + selectVideoC.hashCode()
            result = 31 * result + selectVideoCorrect.hashCode()
            result = 31 * result + selectVideoWrong.hashCode()
            return result
        }
    }
}
