/*
 * A Parcel has no field names, so writeToParcel and CREATOR must keep the same order and types:
 * stagy, whether_phone as an int, then user_tag, app_id and uid. A null string read back becomes
 * empty.
 */
package com.ixtavan.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's strategy record inside [UserInfo]. Written by hand (not @Parcelize) because UserInfo
 * reads it through StagyBean.CREATOR.
 */
data class StagyBean(
    @SerializedName("stagy") var stagy: String = "",
    @SerializedName("whether_phone") var whether_phone: Int = 1,
    @SerializedName("user_tag") var user_tag: String = "",
    @SerializedName("app_id") var app_id: String = "",
    @SerializedName("uid") var uid: String = ""
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stagy)
        parcel.writeInt(whether_phone)
        parcel.writeString(user_tag)
        parcel.writeString(app_id)
        parcel.writeString(uid)
    }

    /**
     * No file descriptors are written, so 0.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StagyBean> {
        /**
         * The arguments are positional and follow the constructor's parameter order. Adding a
         * field means changing the constructor, writeToParcel and this call together.
         */
        override fun createFromParcel(parcel: Parcel): StagyBean = StagyBean(
            parcel.readString() ?: "",
            parcel.readInt(),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<StagyBean?> = arrayOfNulls(size)
    }
}
