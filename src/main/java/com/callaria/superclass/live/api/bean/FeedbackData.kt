/*
 * Holds the list read from key feedBackConfigList, empty when absent; FeedbackDataJsonAdapter
 * converts it.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackData(
    @Json(name = "feedBackConfigList")
    val feedBackConfigList: List<FeedbackInfo> = emptyList()
)
