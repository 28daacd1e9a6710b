/*
 * Carries a user's last course position (uid, monthLevel, cTableId, courseId) as a Parcelable so
 * it can pass through an Android Parcel; the reading constructor must take the fields in the same
 * order that writeToParcel writes them.
 */
package com.ixtavan.common_library.service.dto

import android.os.Parcel
import android.os.Parcelable

class LastCourseInfo() : Parcelable {

    var uid: String = ""
    var monthLevel: Int = 0
    var cTableId: Int = 0
    var courseId: Int = 0

    constructor(parcel: Parcel) : this() {
        // Reads in write order; a null string becomes "", so uid is never null after unparceling.
        uid = parcel.readString() ?: ""
        monthLevel = parcel.readInt()
        cTableId = parcel.readInt()
        courseId = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeInt(monthLevel)
        parcel.writeInt(cTableId)
        parcel.writeInt(courseId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because the Parcelable mechanism looks up a static field of
     * that name to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<LastCourseInfo> {
        override fun createFromParcel(parcel: Parcel): LastCourseInfo {
            return LastCourseInfo(parcel)
        }

        override fun newArray(size: Int): Array<LastCourseInfo?> {
            return arrayOfNulls(size)
        }
    }
}
