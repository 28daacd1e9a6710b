/*
 * Question record with no fields of its own, passable as Parcelable or Serializable; parceling
 * writes one int, and unparceling reads it back and returns a fresh instance.
 */
package com.ixtavan.syrabex.course.ui.living.data.record

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

class LiveWebQuestionRecordDto() : LiveCourseQuestionBaseRecordDto(), Parcelable, Serializable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // createFromParcel must read exactly this one int so the parcel's read position stays aligned
    // for anything written after it.
    parcel.writeInt(1)
  }

  companion object CREATOR : Parcelable.Creator<LiveWebQuestionRecordDto> {
    override fun createFromParcel(parcel: Parcel): LiveWebQuestionRecordDto {
      // Consume the marker written by writeToParcel
      parcel.readInt()
      return LiveWebQuestionRecordDto()
    }

    override fun newArray(size: Int): Array<LiveWebQuestionRecordDto?> {
      return arrayOfNulls(size)
    }
  }
}
