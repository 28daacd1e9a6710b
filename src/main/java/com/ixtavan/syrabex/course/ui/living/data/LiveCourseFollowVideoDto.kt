/*
 * Holds one follow-reading task's listen and guide video links and durations, read by Gson under
 * the SerializedName keys, and handed as lists to mergeListenGuideVideoUrlList.
 */
package com.ixtavan.syrabex.course.ui.living.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Parcelize builds the Parcelable code from the constructor properties.
 */
@Parcelize
data class LiveCourseFollowVideoDto( // 听读视频链接
    @SerializedName("listenVideoUrl")
    var listenVideoUrl: String = "",  // 听读视频时长
    @SerializedName("listenVideoDuration")
    var listenVideoDuration: Long = 0L,

    // 跟读视频链接
    @SerializedName("guideVideoUrl")
    var guideVideoUrl: String = "",  // 跟读视频类型
    @SerializedName("guideVideoType")
    var guideVideoType: String = "2",  // 跟读视频时长
    @SerializedName("guideVideoDuration")
    var guideVideoDuration: Long = 0L,
) : Serializable, Parcelable
