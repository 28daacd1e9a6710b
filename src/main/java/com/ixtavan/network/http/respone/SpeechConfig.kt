/*
 * Holds speech-scoring settings mapped from JSON keys through Gson's SerializedName, and lets the
 * object travel through an Android Parcel. The Parcel constructor and writeToParcel must handle
 * fields in the same order: a double, the nested weights, a length-prefixed list, an int, another
 * length-prefixed list, then a double.
 */
package com.ixtavan.network.http.respone

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpeechConfig (
    @SerializedName("singleWord") val singleWord: Double = 40.0,
    @SerializedName("weights") val weights: SpeechWeightConfig = SpeechWeightConfig(),
    @SerializedName("threshold") val threshold: List<Double> = listOf(40.0,70.0),
    @SerializedName("targetUser") val targetUser: Int = 13,
    @SerializedName("poemThreshold") val poemThreshold : List<Double> = listOf(40.0,60.0),
    @SerializedName("poemSingleWord") val poemSingleWord : Double = 60.0
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, and reads weights through
     * SpeechWeightConfig.CREATOR directly to match the inline write.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        SpeechWeightConfig.CREATOR.createFromParcel(parcel),
        ArrayList<Double>().apply {
            // Each list is stored as a count followed by that many doubles. For example, the
            // default threshold is written as 2, 40.0, 70.0, so this reads 2 and then loops twice.
            repeat(parcel.readInt()) {
                add(parcel.readDouble())
            }
        },

        parcel.readInt(),
        ArrayList<Double>().apply {
            repeat(parcel.readInt()) {
                add(parcel.readDouble())
            }
        },

        parcel.readDouble()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
       parcel.writeDouble(singleWord)
       // weights are written inline, without a class name
       weights.writeToParcel(parcel, flags)
        // The size goes first so the reader knows how many doubles follow.
        parcel.writeInt(threshold.size)
        threshold.forEach {
            parcel.writeDouble(it)
        }
        parcel.writeInt(targetUser)

        parcel.writeInt(poemThreshold.size)
        poemThreshold.forEach {
            parcel.writeDouble(it)
        }
        parcel.writeDouble(poemSingleWord)
    }

    override fun describeContents(): Int {
            return 0
    }

    /**
     * Named CREATOR so Android can find it as the required creator field for unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SpeechConfig> {
        override fun createFromParcel(parcel: Parcel): SpeechConfig {
            return SpeechConfig(parcel)
        }

        override fun newArray(size: Int): Array<SpeechConfig?> {
            return arrayOfNulls(size)
        }
    }
}
