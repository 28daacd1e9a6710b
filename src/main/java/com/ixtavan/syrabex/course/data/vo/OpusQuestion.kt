/*
 * Holds a question id and voice URL mapped by Gson, and parcels them as an int then a string,
 * which the CREATOR reads back in that same order.
 */
package com.ixtavan.syrabex.course.data.vo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OpusQuestion (
    @SerializedName("questionId") val questionId : Int = 0,
    @SerializedName("voiceUrl") val voiceUrl : String = ""
): Serializable , Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(questionId)
        parcel.writeString(voiceUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpusQuestion> {
        override fun createFromParcel(parcel: Parcel): OpusQuestion {
            // readString()!! throws if the string slot holds null; voiceUrl is non-null, so a
            // matching write always passes.
            return OpusQuestion(
                parcel.readInt(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OpusQuestion?> {
            return arrayOfNulls(size)
        }
    }


}
