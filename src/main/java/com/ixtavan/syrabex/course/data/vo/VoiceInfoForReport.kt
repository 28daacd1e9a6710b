/*
 * Gson fills these five string fields from JSON. Each defaults to empty except optionIndex, which
 * starts as the string "0". Android can pass the object either as a Parcelable or as Serializable.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 单个语音评测的结果，在课程报告上使用
 */
data class VoiceInfoForReport(
        @SerializedName("voiceUrl")
        var voiceUrl: String = ""
        , @SerializedName("voiceResult")
        val voiceResult: String = ""  //以#分割 不同句子
        , @SerializedName("optionIndex")
        var optionIndex: String = "0"
        , @SerializedName("requestId")
        val requestId: String = ""
        , @SerializedName("voiceUrlLocal")
        val voiceUrlLocal: String = "") : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the five strings in constructor order. createFromParcel reads them back by position,
     * so both lists must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(voiceUrl)
            writeString(voiceResult)
            writeString(optionIndex)
            writeString(requestId)
            writeString(voiceUrlLocal)
        }
    }

    companion object CREATOR : Parcelable.Creator<VoiceInfoForReport> {
        /**
         * Reads the five strings back in write order; each !! throws if the parcel holds a null at
         * that slot.
         */
        override fun createFromParcel(parcel: Parcel): VoiceInfoForReport {
            return VoiceInfoForReport(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<VoiceInfoForReport?> {
            return arrayOfNulls(size)
        }
    }
}
