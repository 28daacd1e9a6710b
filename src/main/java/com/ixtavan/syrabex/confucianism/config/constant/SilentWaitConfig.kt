/*
 * Holds three wait times: before the start, after a correct answer, and after an incorrect answer.
 * These are filled from JSON through the Gson field names and read through the ISilentWaitConfig
 * getters. It is also Parcelable, so it can travel between Android components. Defaults are 0 for
 * the start wait and -1 for both end waits.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * @ClassPath: com.ixtavan.syrabex.confucianism.config.constant.SilentWaitConfig
 */
data class SilentWaitConfig (
    @SerializedName("startSilentWaitTime")
    private val startSilentWaitTime: Long = 0,
    @SerializedName("correctEndSilentWaitTime")
    private val correctEndSilentWaitTime : Long = -1,
    @SerializedName("incorrectEndSilentWaitTime")
    private val incorrectEndSilentWaitTime: Long = -1
): Parcelable, ISilentWaitConfig {

    override fun getStartWaitTime(): Long {
        return startSilentWaitTime
    }

    override fun getCorrectEndWaitTime(): Long {
        return correctEndSilentWaitTime
    }

    override fun getIncorrectEndWaitTime(): Long {
        return incorrectEndSilentWaitTime
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes start, correct-end and incorrect-end in that order. createFromParcel reads them back
     * positionally, so the two sequences must stay aligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(startSilentWaitTime)
        parcel.writeLong(correctEndSilentWaitTime)
        parcel.writeLong(incorrectEndSilentWaitTime)
    }

    /**
     * Rebuilds an instance by passing the three longs to the constructor in the same order they
     * were written.
     */
    companion object CREATOR : Parcelable.Creator<SilentWaitConfig> {
        override fun createFromParcel(parcel: Parcel): SilentWaitConfig {
            return SilentWaitConfig(
                parcel.readLong(), parcel.readLong(),  parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<SilentWaitConfig?> {
            return arrayOfNulls(size)
        }
    }
}
