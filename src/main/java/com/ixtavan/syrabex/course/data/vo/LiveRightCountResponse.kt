/*
 * Carries a count of correct answers and a live time, and can be passed as a Parcelable or a
 * Serializable.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * correctAnsNum is -1 when the JSON key is missing.
 */
data class LiveRightCountResponse(
    @SerializedName("correctAnsNum")
    val correctAnsNum: Int = -1,
    @SerializedName("liveTime")
    val liveTime: Long = 0L
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The int is written before the long, and createFromParcel must read them in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(correctAnsNum)
        dest.writeLong(liveTime)
    }

    /**
     * Android finds this companion through its static CREATOR field.
     */
    companion object CREATOR : Parcelable.Creator<LiveRightCountResponse> {
        override fun createFromParcel(parcel: Parcel): LiveRightCountResponse {
            return LiveRightCountResponse(parcel.readInt(),parcel.readLong())
        }

        override fun newArray(size: Int): Array<LiveRightCountResponse?> {
            return arrayOfNulls(size)
        }
    }
}
