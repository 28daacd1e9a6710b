/*
 * Holds a list of VirtualStudentVideoTimeDto groups and writes it to a Parcel as an element count
 * followed by each element's own writeToParcel output. CREATOR reads the count first and then
 * rebuilds that many elements in the same order, because Parcel data is read by position.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

data class VirtualStudentTrophyInfo(

    var videoTimeList: List<VirtualStudentVideoTimeDto> = ArrayList()

) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val listSize = videoTimeList.size
        parcel.writeInt(listSize)
        videoTimeList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<VirtualStudentTrophyInfo> {
        override fun createFromParcel(parcel: Parcel): VirtualStudentTrophyInfo {
            // The count written by writeToParcel tells this loop how many nested element records
            // to consume; with zero, an empty list is returned.
            val listSize = parcel.readInt()
            val videoTimeList = ArrayList<VirtualStudentVideoTimeDto>(listSize)
            for (i in 0 until listSize) {
                val item = VirtualStudentVideoTimeDto.CREATOR.createFromParcel(parcel)
                videoTimeList.add(item)
            }
            return VirtualStudentTrophyInfo(videoTimeList)
        }

        override fun newArray(size: Int): Array<VirtualStudentTrophyInfo?> {
            return arrayOfNulls(size)
        }
    }
}
