/*
 * Mutable type-and-URL pair that can travel in a Parcel, written as an int and then a string and
 * read back in that order.
 */
package com.ixtavan.syrabex.course.question.interfaces

import android.os.Parcel
import android.os.Parcelable

data class VideoType(var type: Int = 0, var url: String = "") : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoType> {
        override fun createFromParcel(parcel: Parcel): VideoType {
            val type = parcel.readInt()
            // Fields are read in the order writeToParcel wrote them; a null string here makes the
            // non-null assertion throw.
            val url = parcel.readString()!!
            return VideoType(type, url)
        }

        override fun newArray(size: Int): Array<VideoType?> {
            return arrayOfNulls(size)
        }
    }

}
