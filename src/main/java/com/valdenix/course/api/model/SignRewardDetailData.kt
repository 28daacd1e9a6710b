/*
 * Holds title, coinList, progress and btnName, each with a default that is used when its JSON key
 * is missing.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignRewardDetailData(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "coinList")
    val coinList: List<Int> = listOf(),
    @Json(name = "progress")
    val progress: Int = 0,
    @Json(name = "btnName")
    val btnName: String = ""
)
