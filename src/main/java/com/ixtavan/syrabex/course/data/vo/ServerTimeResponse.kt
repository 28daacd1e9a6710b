/*
 * Holds a server timestamp read by Gson and passes it between Android components as a Parcelable,
 * writing and reading exactly one long.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * When no value is given, the device clock at construction time fills in currentTime.
 */
data class ServerTimeResponse(
        @SerializedName("currentTime")
        val currentTime: Long = System.currentTimeMillis()
): Parcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerTimeResponse> {
            override fun newArray(size: Int): Array<ServerTimeResponse?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(source: Parcel): ServerTimeResponse {
                // Reads back the single long that writeToParcel wrote.
                return ServerTimeResponse(source.readLong())
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(currentTime)
    }
}
