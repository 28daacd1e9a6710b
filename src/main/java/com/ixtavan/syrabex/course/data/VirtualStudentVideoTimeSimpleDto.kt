/*
 * Holds a name and a trophy count, written to a Parcel as a string then an int. createFromParcel
 * reads them back in that order straight into the constructor.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class VirtualStudentVideoTimeSimpleDto(

    var name: String = "",

    var trophyNumber: Int = 0

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(trophyNumber)
    }

    companion object CREATOR : Parcelable.Creator<VirtualStudentVideoTimeSimpleDto> {
        override fun createFromParcel(parcel: Parcel): VirtualStudentVideoTimeSimpleDto {
            // Kotlin evaluates arguments left to right, so the string is read before the int,
            // matching writeToParcel; the !! throws if a null string is read.
            val data = VirtualStudentVideoTimeSimpleDto(
                parcel.readString()!!,
                parcel.readInt()
            )
            return data
        }

        override fun newArray(size: Int): Array<VirtualStudentVideoTimeSimpleDto?> {
            return arrayOfNulls(size)
        }
    }
}
