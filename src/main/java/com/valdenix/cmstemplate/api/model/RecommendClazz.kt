/*
 * Moshi-mapped model of three strings, each empty when absent from the JSON; the key clazzNumber
 * fills the property skuId.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendClazz (
    @Json(name = "fullPriceCourseDetailBtnText")
    val fullPriceCourseDetailBtnText: String = "",

    @Json(name = "fullPriceCourseDetailUrl")
    val fullPriceCourseDetailUrl: String = "",

    @Json(name = "clazzNumber")
    val skuId: String = ""
)
