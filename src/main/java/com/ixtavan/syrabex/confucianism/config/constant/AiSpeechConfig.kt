/*
 * Carries two wait times stored as strings, defaulting to "6000" and "1500", and parcels them as
 * two strings in field order. The JSON key keeps the spelling startWaitTIme, so the server field
 * must use that exact name.
 */
package com.ixtavan.syrabex.confucianism.config.constant

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AiSpeechConfig(
    @SerializedName("startWaitTIme")
    val startWaitTIme: String = "6000",
    @SerializedName("waitTime")
    val waitTime: String = "1500"
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(startWaitTIme)
            writeString(waitTime)
        }
    }

    class Creator : Parcelable.Creator<AiSpeechConfig> {
        override fun createFromParcel(parcel: Parcel): AiSpeechConfig {
            parcel.run {
                // Reads the two strings in the order writeToParcel wrote them; a null string would
                // make !! throw.
                return AiSpeechConfig(
                    readString()!!,
                    readString()!!,
                )
            }
        }

        override fun newArray(size: Int): Array<AiSpeechConfig?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiSpeechConfig> = Creator()
    }
}
