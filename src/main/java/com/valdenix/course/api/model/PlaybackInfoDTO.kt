/*
 * Holds a title, a jump text and URL, and a list of PlaybackBaseInfo; every property defaults to
 * empty, so JSON that omits a key still decodes.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi looks up PlaybackInfoDTOJsonAdapter for this class; the list property maps to the JSON key
 * playbackBaseInfos.
 */
@JsonClass(generateAdapter = true)
data class PlaybackInfoDTO(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "jumpText")
    val jumpText: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Json(name = "playbackBaseInfos")
    val playbackBaseInfoList: List<PlaybackBaseInfo> = emptyList()
)
