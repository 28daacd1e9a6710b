/*
 * Holds a start value, an end value and a camera position as strings. Gson reads them from JSON,
 * and Android components can pass them as a Parcelable or Serializable.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RealOpenMicTimeStamps(
    @SerializedName("start")
    var start: String = "0",
    @SerializedName("end")
    var end: String = "0",
    @SerializedName("cameraPosition")
    var cameraPosition: String = "",

    ) : Serializable, Parcelable {
    /**
     * Reads start, end and cameraPosition in the same order that writeToParcel writes them, and
     * the !! throws if a null string comes back.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(cameraPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator through the CREATOR name when it rebuilds instances from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<RealOpenMicTimeStamps> {
        override fun createFromParcel(parcel: Parcel): RealOpenMicTimeStamps {
            return RealOpenMicTimeStamps(parcel)
        }

        override fun newArray(size: Int): Array<RealOpenMicTimeStamps?> {
            return arrayOfNulls(size)
        }
    }
}
