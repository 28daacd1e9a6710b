/*
 * Pairs a float video time with a list of VirtualStudentVideoTimeSimpleDto entries and writes them
 * as the float, the list size, then each entry's own record. createFromParcel reads them back in
 * that same order. These records sit inside VirtualStudentTrophyInfo's parcel, so changing the
 * field order here would misalign every record that follows.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class VirtualStudentVideoTimeDto(

    var videoTime: Float = 0.0f,

    var studentList: List<VirtualStudentVideoTimeSimpleDto> = ArrayList()

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(videoTime)
        val listSize = studentList.size
        parcel.writeInt(listSize)
        studentList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VirtualStudentVideoTimeDto> {
        override fun createFromParcel(parcel: Parcel): VirtualStudentVideoTimeDto {
            // The float must be read before the count to match writeToParcel; with two students
            // the layout is float, 2, then two name-and-number records.
            val videoTime = parcel.readFloat()

            val listSize = parcel.readInt()
            val studentList = ArrayList<VirtualStudentVideoTimeSimpleDto>(listSize)
            for (i in 0 until listSize) {
                val item = VirtualStudentVideoTimeSimpleDto.CREATOR.createFromParcel(parcel)
                studentList.add(item)
            }

            return VirtualStudentVideoTimeDto(videoTime, studentList)
        }

        override fun newArray(size: Int): Array<VirtualStudentVideoTimeDto?> {
            return arrayOfNulls(size)
        }
    }
}
