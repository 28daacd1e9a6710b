/*
 * Holds one feedback node of an offline interaction, read from JSON by Gson and passed between
 * Android components as a Parcelable or a Serializable. The seven fields go out in writeToParcel
 * and come back in createFromParcel by position only, so adding, removing or reordering a field
 * means changing both methods together.
 */
package com.ixtavan.syrabex.course.ui.living.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LiveCourseOfflineInteractSpecialNodeDto(

    /*文字反馈*/
    @SerializedName("feedbackText")
    val feedbackText: String = "",
    /*视频反馈*/
    @SerializedName("feedbackVideoUrl")
    val feedbackVideoUrl: String = "",
    @SerializedName("feedbackVideoDuration")
    val feedbackVideoDuration: Long = 0,
    @SerializedName("nodeId")
    val nodeId: Int = 0,
    /*互动序号*/
    @SerializedName("nodeIdx")
    val nodeIdx: Int = 0,
    @SerializedName("nodeTypeId")
    val nodeTypeId: Int = 0,
    /*互动项*/
    @SerializedName("nodeTypeName")
    val nodeTypeName: String = ""
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, which is the order createFromParcel reads them back
     * in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feedbackText)
        parcel.writeString(feedbackVideoUrl)
        parcel.writeLong(feedbackVideoDuration)
        parcel.writeInt(nodeId)
        parcel.writeInt(nodeIdx)
        parcel.writeInt(nodeTypeId)
        parcel.writeString(nodeTypeName)
    }

    companion object CREATOR : Parcelable.Creator<LiveCourseOfflineInteractSpecialNodeDto> {
        override fun createFromParcel(parcel: Parcel): LiveCourseOfflineInteractSpecialNodeDto {
            // Each readString carries !!, so rebuilding throws a NullPointerException if a null
            // string was parceled.
            return LiveCourseOfflineInteractSpecialNodeDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<LiveCourseOfflineInteractSpecialNodeDto?> {
            return arrayOfNulls(size)
        }
    }
}
