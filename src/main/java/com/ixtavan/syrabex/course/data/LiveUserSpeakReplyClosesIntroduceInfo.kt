/*
 * Holds one video URL, which Gson fills from the JSON key "nextVideoUrl", and lets it move between
 * Android components through a Parcel or Java serialization; the parcel carries only that single
 * string.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LiveUserSpeakReplyClosesIntroduceInfo(@SerializedName("nextVideoUrl") var nextVideoUrl: String = "") : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(nextVideoUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LiveUserSpeakReplyClosesIntroduceInfo> {
        override fun createFromParcel(parcel: Parcel): LiveUserSpeakReplyClosesIntroduceInfo {
            // The !! throws if the parcel holds a null string at this position, so this reader and
            // writeToParcel must each handle exactly one string.
            return LiveUserSpeakReplyClosesIntroduceInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LiveUserSpeakReplyClosesIntroduceInfo?> {
            return arrayOfNulls(size)
        }
    }
}
