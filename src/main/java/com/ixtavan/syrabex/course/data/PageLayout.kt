/*
 * Describes a layout entry with a psType code, a Long timestamp, a video URL and a playType that
 * defaults to -1. Gson maps it from JSON, and a Parcel or Java serialization passes it between
 * components.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PageLayout(
        @SerializedName("psType") var psType: Int = 0,
        @SerializedName("timeStamp") var timeStamp: Long = 0L,
        @SerializedName("videoUrl") var videoUrl: String = "",
        @SerializedName("playType") var playType: Int = -1
) : Serializable, Parcelable {

    /**
     * The output is labelled Layout rather than PageLayout, and it quotes the URL so that an empty
     * one shows as ''.
     */
    override fun toString(): String {
        return "Layout(psType=$psType, timeStamp=$timeStamp, videoUrl='$videoUrl', playType=$playType)"
    }

    /**
     * The int, long, string, int order here is the order createFromParcel reads back; reordering
     * either side corrupts the values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(psType)
        parcel.writeLong(timeStamp)
        parcel.writeString(videoUrl)
        parcel.writeInt(playType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PageLayout> {
        override fun createFromParcel(parcel: Parcel): PageLayout {
            // The !! on the string read throws if a null was written for videoUrl.
            return PageLayout(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<PageLayout?> {
            return arrayOfNulls(size)
        }
    }
}
