/*
 * Holds a stage's video data parsed from JSON, where each absent key falls back to its declared
 * default, including an empty process list and a default BookDetailVO.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLearnClassDetailStageVideoModel(
    @Json(name = "processDetailList") val processDetailList: List<FlashLearnClassDetailStageVideoProcessListModel> = emptyList(),
    @Json(name = "currentProcessNumber") val currentProcessNumber: String = "",
    @Json(name = "nextStageUrl") val nextStageUrl: String = "",
    @Json(name = "openVideo") val openVideo: Boolean = false,
    @Json(name = "bookDetailVO") val bookDetailVO: BookDetailVO = BookDetailVO(),
)
