/*
 * A Parcelable and Serializable type with no fields: parceling writes one int, and unparceling
 * reads that int back, discards it and returns a fresh empty instance.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class LiveCourseQuestionLiveVoiceDto : Parcelable, Serializable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<LiveCourseQuestionLiveVoiceDto> = Creator()

    }

    class Creator : Parcelable.Creator<LiveCourseQuestionLiveVoiceDto> {
        override fun createFromParcel(parcel: Parcel): LiveCourseQuestionLiveVoiceDto {
            // Consumes the int written by writeToParcel, so the parcel stays aligned for whatever
            // is read next.
            parcel.readInt()
            return LiveCourseQuestionLiveVoiceDto()
        }

        override fun newArray(size: Int): Array<LiveCourseQuestionLiveVoiceDto?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

}
