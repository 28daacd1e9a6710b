/*
 * Pairs a question id with a url and passes it between Android components as a Parcelable, written
 * as an int followed by a string.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QuestionResItem(
    @SerializedName("questionId")
    val questionId: Int = 0,
    @SerializedName("url")
    val url: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(questionId)
        out.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<QuestionResItem> {
        override fun createFromParcel(source: Parcel): QuestionResItem {
            // The !! holds for parcels made by writeToParcel, since url is a non-null String; a
            // parcel with null in that slot would throw here.
            return QuestionResItem(source.readInt(), source.readString()!!)
        }

        override fun newArray(size: Int): Array<QuestionResItem?> {
            return arrayOfNulls(size)
        }
    }

}
