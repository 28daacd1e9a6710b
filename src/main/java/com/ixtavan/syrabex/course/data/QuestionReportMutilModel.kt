/*
 * Carries a question report with a list of voice entries plus uid and appId, for Gson mapping and
 * for Parcel transport. writeToParcel writes the scalars, then the list's size followed by each
 * entry, then the two strings. The Parcel constructor reads them back in that order and builds
 * each entry through VoiceInfoForReport's CREATOR. Here phaseTypeId is a String and learnDuration
 * a Long, so this Parcel layout differs from QuestionReportModel's.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcel
import android.os.Parcelable
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuestionReportMutilModel(
    @SerializedName("sessionId")
    var sessionId: Int = 0,
    @SerializedName("questionId")
    var questionId: Int = 0,
    @SerializedName("qTypeId")
    var qTypeId: Int = 0,
    @SerializedName("stoneVal")
    var stoneVal: Int = 0,
    @SerializedName("phaseTypeId")
    var phaseTypeId: String = "",
    @SerializedName("courseId")
    var courseId: Int = 0,
    @SerializedName("learnDuration")
    var learnDuration: Long = 0,
    @SerializedName("cTableId")
    var cTableId: Int = 0,
    @SerializedName("voiceInfo")
    var voiceInfo: MutableList<VoiceInfoForReport> = mutableListOf(),
    @SerializedName("uid")
    val uid: String = "",
    @SerializedName("appId")
    val appId: String = ""
) : Parcelable, Serializable {

    /**
     * The reads are positional and mirror writeToParcel: four ints, a string, an int, a long, an
     * int, the counted list, then two strings.
     */
    constructor(p: Parcel) : this(
        p.readInt(), p.readInt(), p.readInt(),
        p.readInt(), p.readString() ?: "", p.readInt(),
        p.readLong(), p.readInt(),
        mutableListOf<VoiceInfoForReport>().apply {
            // A count of zero or less gives an empty list and reads no entries. For example, a
            // count of 2 reads two entries back to back before uid.
            p.readInt().takeIf { it > 0 }?.let { cnt ->
                for (i in 0 until cnt) {
                    // Each entry consumes its own span of the Parcel. VoiceInfoForReport's write
                    // and read must stay symmetric, or uid and appId are read from the wrong
                    // bytes.
                    add(VoiceInfoForReport.CREATOR.createFromParcel(p))
                }
            }
        },
        p.readString() ?: "", p.readString() ?: ""
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sessionId)
        dest.writeInt(questionId)
        dest.writeInt(qTypeId)
        dest.writeInt(stoneVal)
        dest.writeString(phaseTypeId)
        dest.writeInt(courseId)
        dest.writeLong(learnDuration)
        dest.writeInt(cTableId)
        // This size prefix tells the reader how many entries follow. An empty list writes 0 and no
        // entries.
        dest.writeInt(voiceInfo.size)
        voiceInfo.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(uid)
        dest.writeString(appId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QuestionReportMutilModel> {
            override fun createFromParcel(p: Parcel) = QuestionReportMutilModel(p)

            override fun newArray(size: Int) = arrayOfNulls<QuestionReportMutilModel>(size)
        }
    }
}
