/*
 * Carries a start and end time kept as strings that default to "0", a video URL, a Long duration
 * and a camera position string. Gson maps start and end from the keys "startTime" and "endTime",
 * which differ from the property names, and a Parcel or Java serialization carries the object
 * between components.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OpenMicTimeStamps (@SerializedName("startTime") val start:String = "0", @SerializedName("endTime") val end:String = "0",
                              @SerializedName("openMicVideoUrl") var openMicVideoUrl:String= "",
                              @SerializedName("formattedVideoDuration") var formattedVideoDuration:Long = 0L,
                            @SerializedName("cameraPosition")   var cameraPosition:String= ""):Serializable,Parcelable{

    /**
     * The write order is start, end, openMicVideoUrl, formattedVideoDuration, cameraPosition, and
     * createFromParcel reads the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(start)
        parcel.writeString(end)
        parcel.writeString(openMicVideoUrl)
        parcel.writeLong(formattedVideoDuration)
        parcel.writeString(cameraPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpenMicTimeStamps> {
        override fun createFromParcel(parcel: Parcel): OpenMicTimeStamps {
            // Each of the four string reads uses !!, so a null in any of those slots throws a
            // NullPointerException during unparceling.
            return OpenMicTimeStamps(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OpenMicTimeStamps?> {
            return arrayOfNulls(size)
        }
    }
}
