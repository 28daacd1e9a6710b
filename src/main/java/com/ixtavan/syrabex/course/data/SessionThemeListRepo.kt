/*
 * Wraps the list of SessionThemeRepo entries found under the JSON key "list" and carries it
 * through a Parcel or through Java serialization.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SessionThemeListRepo(
    @SerializedName("list")
    val themeList: List<SessionThemeRepo> = emptyList()
) : Parcelable, Serializable {
    /**
     * Reads the entry count written by writeToParcel, then rebuilds exactly that many entries in
     * order, and a count of zero gives an empty list.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { SessionThemeRepo.CREATOR.createFromParcel(parcel) }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(themeList.size)
        for (item in themeList) {
            item.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SessionThemeListRepo> {
        override fun createFromParcel(parcel: Parcel): SessionThemeListRepo {
            return SessionThemeListRepo(parcel)
        }

        override fun newArray(size: Int): Array<SessionThemeListRepo?> {
            return arrayOfNulls(size)
        }
    }
}
