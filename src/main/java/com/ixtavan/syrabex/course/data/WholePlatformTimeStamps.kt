/*
 * Holds one timed appearance window, with start and end defaulting to -1 and an optional list of
 * customized positions; Gson maps it by the serialized names, and it can be passed on as
 * Parcelable or Serializable.
 */
package com.ixtavan.syrabex.course.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
data class WholePlatformTimeStamps(
    @SerializedName("appearPosition") val appearPosition: String = "1",
    @SerializedName("start") val start: Long = -1,
    @SerializedName("end") val end: Long = -1,
    @SerializedName("teacherAppear") val teacherAppear: Int = 2,
    @SerializedName("appearType") val appearType: String = "1",
    @SerializedName("appearPositionList") val appearPositionList: List<CustomizedAppearBean> = emptyList()
    // appearType (2:语音, 1:文字) appearPosition (1:(播放器侧边) ,2:(播放器中间)
) : Serializable, Parcelable {
    /**
     * Prints every constructor property in declaration order, so it must be updated by hand when a
     * field is added.
     */
    override fun toString(): String {
        return "WholePlatformTimeStamps(appearPosition=$appearPosition, start=$start, end=$end, teacherAppear=$teacherAppear, appearType=$appearType, appearPositionList=$appearPositionList)"
    }

}
