/*
 * The login result, which Gson reads from JSON field names, with defaults used when fields are
 * absent, and which travels between components as a Parcelable. Serialization is written by hand.
 * writeToParcel writes userInfo, hostApi, isShowLevel, and then rightInfo, and createFromParcel
 * must read them back in exactly that order.
 */
package com.ixtavan.login.api

import android.os.Parcel
import android.os.Parcelable

import com.ixtavan.user.UserInfo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class LoginInfo(
    @SerializedName("userInfo") val userInfo: UserInfo = UserInfo(),
    @SerializedName("hostApi") var hostApi: String = "https://api.example",
    @SerializedName("isShowLevel") val isShowLevel: Int = 0,
    @SerializedName("rightInfo") val rightInfo: LoginRightInfoBean = LoginRightInfoBean()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(userInfo, flags)
        parcel.writeString(hostApi)
        parcel.writeInt(isShowLevel)
        // Written inline without a class marker, unlike writeParcelable, so the reader must use
        // LoginRightInfoBean's creator directly rather than readParcelable.
        rightInfo.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<LoginInfo> {
        override fun createFromParcel(parcel: Parcel): LoginInfo {
            // The !! checks throw NullPointerException if userInfo or hostApi was written as null.
            return LoginInfo(
                parcel.readParcelable(LoginInfo::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcelableCreator<LoginRightInfoBean>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<LoginInfo?> {
            return arrayOfNulls(size)
        }
    }
}
