/*
 * Carries teacher display data mapped from JSON keys: image URL, name, avatar, QR code strings and
 * an image id. It can be passed both as Serializable and through a Parcel. In the parcel form it
 * is five strings followed by one int, written and read in the same order.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class TeacherInfo (
    @SerializedName("imgUrl") val imgUrl: String = "",
    @SerializedName("teacherName") val teacherName: String = "",
    @SerializedName("teacherAvatar") val teacherAvatar: String = "",
    @SerializedName("teacherQrCode") val teacherQrCode: String = "",
    @SerializedName("wxMicroAppQrCode") val wxMicroAppQrCode: String = "",
    @SerializedName("imgId") val imgId : Int = -1
    ):Serializable,Parcelable {
    /**
     * The !! asserts that each string read back is non-null. A parcel produced by writeToParcel
     * meets this because every property written is a non-null String, but a mismatched parcel
     * would throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgUrl)
        parcel.writeString(teacherName)
        parcel.writeString(teacherAvatar)
        parcel.writeString(teacherQrCode)
        parcel.writeString(wxMicroAppQrCode)
        // imgId comes last, after the five strings, matching the constructor's final readInt.
        parcel.writeInt(imgId)
    }

    override fun describeContents(): Int {
            return 0
    }

    companion object CREATOR : Parcelable.Creator<TeacherInfo> {
        override fun createFromParcel(parcel: Parcel): TeacherInfo {
            return TeacherInfo(parcel)
        }

        override fun newArray(size: Int): Array<TeacherInfo?> {
            return arrayOfNulls(size)
        }
    }
}
