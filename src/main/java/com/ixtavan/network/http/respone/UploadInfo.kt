/*
 * Holds an upload directory and domain mapped from JSON, and is parcelled as two strings written
 * in property order.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UploadInfo(
    @SerializedName("dir") val dir: String = "",
    @SerializedName("domain") val domain: String = ""
) : Parcelable {
    /**
     * Reads dir and then domain, the same order writeToParcel uses. The !! throws if a string read
     * back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(dir)
        parcel.writeString(domain)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UploadInfo> {
        override fun createFromParcel(parcel: Parcel): UploadInfo {
            return UploadInfo(parcel)
        }

        override fun newArray(size: Int): Array<UploadInfo?> {
            return arrayOfNulls(size)
        }
    }
}
