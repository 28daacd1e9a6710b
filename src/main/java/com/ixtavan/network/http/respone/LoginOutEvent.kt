/*
 * Wraps a single uid string as a Parcelable event payload.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable

data class LoginOutEvent(
    var uid: String = ""
) : Parcelable {

    /**
     * A null string read from the Parcel becomes an empty uid, so uid is never null here. The
     * Parcel holds just this one string.
     */
    constructor(parcel: Parcel) : this(parcel.readString()?:"")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LoginOutEvent> {
        override fun createFromParcel(parcel: Parcel): LoginOutEvent = LoginOutEvent(parcel)
        override fun newArray(size: Int): Array<LoginOutEvent?> = arrayOfNulls(size)
    }
}
