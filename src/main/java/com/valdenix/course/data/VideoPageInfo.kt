package com.valdenix.course.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 视频页面详情页面信息类
 */
@Parcelize
data class VideoPageInfo(
    val pageType: Int = -1,
    val courseId: String = "",
    var clazzId: String = "",
    var productType: String = "",
    val h5FirstSubjectId: String = "",
    val pageSource: String = "",
    val source: String = "",
    val defaultH5Url: String = "",
    var courseType: Int = -1,
    var buttonName: String = "",
    var relevanceInfo: RelevanceInfo = RelevanceInfo(),
    var buttonStatus: Int = -1,
    var isFromCache: Boolean = false
) : Parcelable
