package com.ixtavan.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The membership shown at login inside [UserInfo]; isVip is -1 until the server says. Written by
 * hand (not @Parcelize) because UserInfo reads it through LoginRightInfoBean.CREATOR.
 */
data class LoginRightInfoBean(
    @SerializedName("isVip") var isVip: Int = -1,
    @SerializedName("content") val content: String = "",
    @SerializedName("button") val button: String = "",
    @SerializedName("vipName") val vipName: String = "",
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(isVip)
        parcel.writeString(content)
        parcel.writeString(button)
        parcel.writeString(vipName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginRightInfoBean> {
        override fun createFromParcel(parcel: Parcel): LoginRightInfoBean = LoginRightInfoBean(
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<LoginRightInfoBean?> = arrayOfNulls(size)
    }
}
