/*
 * Carries a single count, and can be passed as a Parcelable or a Serializable.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * num is 200 when the JSON key is missing.
 */
data class LiveUserResponse(
    @SerializedName("num")
    val num: Int = 200
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This writes a single int, and createFromParcel reads it back with readInt.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(num)
    }

    companion object CREATOR : Parcelable.Creator<LiveUserResponse> {
        override fun createFromParcel(parcel: Parcel): LiveUserResponse {
            return LiveUserResponse(parcel.readInt())
        }

        override fun newArray(size: Int): Array<LiveUserResponse?> {
            return arrayOfNulls(size)
        }
    }
}
