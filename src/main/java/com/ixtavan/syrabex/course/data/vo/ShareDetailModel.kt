/*
 * Holds course share details that Gson parses from the JSON keys named in @SerializedName, using
 * the defaults when a key is missing, and writes them to a Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the five fields in the same order: share object, cover,
 * name, pop object, flag.
 */
package com.ixtavan.syrabex.course.data.vo

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ShareDetailModel(
    @SerializedName("shareInfo")
    val shareInfo: StudyReportGuideShare = StudyReportGuideShare(),

    @SerializedName("courseCover")
    val courseCover: String = "",

    @SerializedName("courseName")
    val courseName: String = "",

    @SerializedName("popPosterInfo")
    val popPosterInfo: StudyReportGuidePop = StudyReportGuidePop(),

    @SerializedName("isFirstFinishAfterVip")
    val isFirstFinishAfterVip: Boolean = true
) : Serializable, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nested objects are written inline with no class name, so the reader must know their types in
     * advance.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        shareInfo.writeToParcel(out, flags)
        out.writeString(courseCover)
        out.writeString(courseName)
        popPosterInfo.writeToParcel(out, flags)
        // Booleans are stored as ints: true writes 1 and false writes 0, and on reading any
        // nonzero value counts as true.
        out.writeInt(if (isFirstFinishAfterVip) 1 else 0)
    }

    class Creator : Parcelable.Creator<ShareDetailModel> {
        override fun createFromParcel(parcel: Parcel): ShareDetailModel {
            // The !! holds because both strings were written from non-null properties.
            return ShareDetailModel(
                parcelableCreator<StudyReportGuideShare>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<StudyReportGuidePop>().createFromParcel(parcel),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<ShareDetailModel?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareDetailModel> = Creator()
    }
}
