/*
 * Holds three scoring weights mapped from JSON via SerializedName, parcelled as three consecutive
 * doubles. SpeechConfig reads and writes it inline through this writeToParcel and CREATOR, so the
 * field order here is also part of SpeechConfig's parcel layout.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpeechWeightConfig(
    @SerializedName("fluency") val fluency: Double = 0.2,
    @SerializedName("integrity") val integrity: Double = 0.5,
    @SerializedName("pronunciation") val pronunciation: Double = 0.3
) : Parcelable {
    /**
     * Reads doubles in the order writeToParcel writes them: fluency, integrity, pronunciation.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(fluency)
        parcel.writeDouble(integrity)
        parcel.writeDouble(pronunciation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpeechWeightConfig> {
        override fun createFromParcel(parcel: Parcel): SpeechWeightConfig {
            return SpeechWeightConfig (parcel)
        }

        override fun newArray(size: Int): Array<SpeechWeightConfig?> {
            return arrayOfNulls(size)
        }
    }
}
