/*
 * Holds a download's type and url, which can be passed either through Java serialization or as a
 * Parcelable written as two strings.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WebDownloadModel(
    @SerializedName("")
    val  type: String = "",
    val  url: String = ""
) : Serializable ,Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<WebDownloadModel> {
        override fun createFromParcel(source: Parcel): WebDownloadModel {
            // Strings come back in the order they were written, type then url; the !! holds
            // because writeToParcel only writes non-null Strings.
            return WebDownloadModel(source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<WebDownloadModel?> {
            return arrayOfNulls(size)
        }
    }

}
