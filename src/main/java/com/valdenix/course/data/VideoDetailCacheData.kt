/*
 * Holds a list of VideoDetailPageData under the JSON key nativeDetailList, and the list defaults
 * to empty.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailCacheData(
    @Json(name = "nativeDetailList") var nativeDetailList: List<VideoDetailPageData> = emptyList()
)
