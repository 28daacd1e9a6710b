/*
 * Groups a moment, a teenager check, a product and a course list into one card, each field
 * defaulting when absent; the JSON key moreJumpUrl maps to courseListMoreJumpUrl.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardData(
    @Json(name = "momentVO")
    val momentVO: MomentVO = MomentVO(),
    @Json(name = "teenagerCheckVO")
    val teenagerCheckVO: TeenagerCheckVO = TeenagerCheckVO(),
    @Json(name = "productVO")
    val productVO: ProductVO = ProductVO(),
    @Json(name = "moreJumpUrl")
    val courseListMoreJumpUrl: String = "",
    @Json(name = "courseList")
    val courseList: List<CourseData> = listOf()
)
