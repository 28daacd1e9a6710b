/*
 * Carries one question's report values, mapped to JSON keys by Gson's SerializedName annotations,
 * and lets them travel between Android components as a Parcel or through Java serialization. The
 * Parcel constructor reads fields back in exactly the order writeToParcel writes them, and CREATOR
 * hands that constructor to the platform.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuestionReportModel(
    @SerializedName("sessionId")
    var sessionId: Int = 0,
    @SerializedName("questionId")
    var questionId: Int = 0,
    @SerializedName("qTypeId")
    var qTypeId: Int = 0,
    @SerializedName("stoneVal")
    var stoneVal: Int = 0,
    @SerializedName("phaseTypeId")
    var phaseTypeId: Int = 0,
    @SerializedName("courseId")
    var courseId: Int = 0,
    @SerializedName("learnDuration")
    var learnDuration: Int = 0,
    @SerializedName("cTableId")
    var cTableId: Int = 0,
    @SerializedName("voiceResult")
    var voiceResult: String = "",
    @SerializedName("voiceUrl")
    var voiceUrl: String = "",
    @SerializedName("requestId")
    var requestId: String = ""
) : Parcelable, Serializable {

    /**
     * Reads eight ints and then three strings by position. A null string becomes an empty string,
     * so the non-null String properties never hold null after unparcelling.
     */
    constructor(p: Parcel) : this(
        p.readInt(), p.readInt(), p.readInt(),
        p.readInt(), p.readInt(), p.readInt(),
        p.readInt(), p.readInt(), p.readString() ?: "",
        p.readString() ?: "", p.readString() ?: ""
    )

    override fun describeContents() = 0

    /**
     * This write order must match the constructor's read order. If a field is reordered or added
     * on only one side, every later value shifts into the wrong property.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sessionId)
        dest.writeInt(questionId)
        dest.writeInt(qTypeId)
        dest.writeInt(stoneVal)
        dest.writeInt(phaseTypeId)
        dest.writeInt(courseId)
        dest.writeInt(learnDuration)
        dest.writeInt(cTableId)
        dest.writeString(voiceResult)
        dest.writeString(voiceUrl)
        dest.writeString(requestId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionReportModel> {
            override fun createFromParcel(p: Parcel) = QuestionReportModel(p)

            override fun newArray(size: Int) = arrayOfNulls<QuestionReportModel>(size)
        }
    }
}
