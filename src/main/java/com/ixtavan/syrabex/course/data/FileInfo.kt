/*
 * Describes one file by md5, original, url and uuid, with a mutable local path. Gson fills it
 * through the SerializedName keys, and it travels as a Parcelable whose five strings are written
 * and read in the same order.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FileInfo(
    @SerializedName("md5")
    val md5: String = "",
    @SerializedName("original")
    val original: String = "",
    @SerializedName("url")
    val url: String = "",
    @SerializedName("uuid")
    val uuid: String = "",
    @SerializedName("local")
    var local: String = ""
):Serializable, Parcelable {
    override fun describeContents() = 0

    /**
     * The order here must match the reads in Creator. Otherwise fields would be swapped, because
     * all five are strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(md5)
        parcel.writeString(original)
        parcel.writeString(url)
        parcel.writeString(uuid)
        parcel.writeString(local)
    }

    class Creator : Parcelable.Creator<FileInfo> {
        /**
         * The non-null assertions hold because writeToParcel only writes these non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel) = FileInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<FileInfo>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> = Creator()
    }
}
