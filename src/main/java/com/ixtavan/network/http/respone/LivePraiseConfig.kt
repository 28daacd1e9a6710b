/*
 * Carries a Gson-mapped config of one double and two ints, which can travel as a Serializable or
 * through a Parcel.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class LivePraiseConfig(
    @SerializedName("a")
    val a: Double = 0.625,
    @SerializedName("x")
    val x: Int = 80,
    @SerializedName("y")
    val y: Int = 80
) : Serializable, Parcelable {

    /**
     * Reads in the same order that writeToParcel writes: a, then x, then y. Changing the order on
     * only one side mixes up the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(a)
        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks this object up by the name CREATOR. newArray returns an
     * all-null array.
     */
    companion object CREATOR : Parcelable.Creator<LivePraiseConfig> {
        override fun createFromParcel(parcel: Parcel): LivePraiseConfig {
            return LivePraiseConfig(parcel)
        }

        override fun newArray(size: Int): Array<LivePraiseConfig?> {
            return arrayOfNulls(size)
        }
    }
}
