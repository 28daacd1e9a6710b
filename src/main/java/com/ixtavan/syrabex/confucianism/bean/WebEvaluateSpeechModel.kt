/*
 * Bundles a speech evaluation request, with its total duration, answer text, question id and
 * course id, so that it can travel between Android components by Java serialization or as a
 * Parcelable. The parcel layout is int, string, string, int, and writeToParcel and
 * createFromParcel must keep that order in step.
 */
package com.ixtavan.syrabex.confucianism.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class WebEvaluateSpeechModel(
    @SerializedName("totalDuration")
    val totalDuration: Int = 0,
    @SerializedName("qAnswerText")
    val qAnswerText: String = "",
    @SerializedName("questionId")
    val questionId: String = "",
    @SerializedName("courseId")
    val courseId: Int = 0
) : Serializable, Parcelable {


    /**
     * Returning 0 marks that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(totalDuration)
        out.writeString(qAnswerText)
        out.writeString(questionId)
        out.writeInt(courseId)
    }

    companion object CREATOR : Parcelable.Creator<WebEvaluateSpeechModel> {
        override fun createFromParcel(source: Parcel): WebEvaluateSpeechModel {
            // Reads totalDuration, qAnswerText, questionId and courseId in written order; both !!
            // hold because both strings are non-null when written.
            return WebEvaluateSpeechModel(source.readInt(), source.readString()!!, source.readString()!!, source.readInt())
        }

        override fun newArray(size: Int): Array<WebEvaluateSpeechModel?> {
            return arrayOfNulls(size)
        }
    }

}
