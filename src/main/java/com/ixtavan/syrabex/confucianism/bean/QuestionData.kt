/*
 * Carries one question's id and type id between Android components as a Parcelable, written and
 * read back as two ints.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class QuestionData(
    @SerializedName("questionId")
    val questionId: Int = 0,
    @SerializedName("qTypeId")
    val qTypeId: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(questionId)
        out.writeInt(qTypeId)
    }

    companion object CREATOR : Parcelable.Creator<QuestionData> {
        override fun createFromParcel(source: Parcel): QuestionData {
            // Arguments are read in the order writeToParcel wrote them, questionId then qTypeId;
            // swapping either side would swap the two values.
            return QuestionData(source.readInt(), source.readInt())
        }

        override fun newArray(size: Int): Array<QuestionData?> {
            return arrayOfNulls(size)
        }
    }

}
