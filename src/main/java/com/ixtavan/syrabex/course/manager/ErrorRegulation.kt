/*
 * Stateless Parcelable regulation; its parcel form is a single placeholder int.
 */
package com.ixtavan.syrabex.course.manager

import android.os.Parcel
import android.os.Parcelable

class ErrorRegulation() : BaseRegulation() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorRegulation> = object : Parcelable.Creator<ErrorRegulation> {
            override fun createFromParcel(parcel: Parcel): ErrorRegulation {
                // The placeholder is read and discarded so the parcel position matches what
                // writeToParcel wrote.
                parcel.readInt()
                return ErrorRegulation()
            }

            override fun newArray(size: Int): Array<ErrorRegulation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
