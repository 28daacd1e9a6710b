/*
 * Parcelable regulation that carries only a timestamp, read from the JSON key showTimeStamp and
 * defaulting to 0.
 */
package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class EmptyRegulation(
    @field:SerializedName("showTimeStamp") var timeStamp: Long = 0
) : BaseRegulation() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The single long written here is exactly what CREATOR reads back, so the two must change
        // together.
        out.writeLong(this.timeStamp)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmptyRegulation> = object : Parcelable.Creator<EmptyRegulation> {
            override fun createFromParcel(parcel: Parcel): EmptyRegulation {
                return EmptyRegulation(
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<EmptyRegulation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
