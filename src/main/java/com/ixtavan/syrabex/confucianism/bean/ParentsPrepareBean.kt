/*
 * Holds a course's name, its opening times, and its timetable and subject ids, plus two mutable
 * completion flags. All of these are parcelled in a fixed order that the creator reads back.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

data class ParentsPrepareBean(
    val name: String = "", //课程名
    val openTime: String = "", //开课时间
    val campStartTime: String = "",//  第一节课开课时间
    val courseTableId: Int = 0,  //课表id
    val subjectId: Int = 1,  //课程id
    var completed: Boolean = false, //是否已完成
    var refreshAllAfterComplete: Boolean = false, //是否要在完成后刷新所有任务
) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(name)
            writeString(openTime)
            writeString(campStartTime)
            writeInt(courseTableId)
            writeInt(subjectId)
            // Booleans travel as ints, so true writes 1 and false writes 0.
            writeInt(if (completed) 1 else 0)
            writeInt(if (refreshAllAfterComplete) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ParentsPrepareBean> {
        override fun createFromParcel(parcel: Parcel): ParentsPrepareBean {
            return ParentsPrepareBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ParentsPrepareBean?> {
            return arrayOfNulls(size)
        }
    }
}
