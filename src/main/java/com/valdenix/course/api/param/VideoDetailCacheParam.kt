/*
 * Holds the list of video page parameters, serialized under the JSON key courseInfoParamList.
 */
package com.valdenix.course.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailCacheParam(
    @Json(name = "courseInfoParamList") var videoParamList: List<VideoDetailPageParam> = emptyList()
)
