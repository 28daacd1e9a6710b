/*
 * The request body for a fragment report, mapped to JSON by Moshi with one key per property.
 */
package com.callaria.superclass.backpack.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults let parsing fill in any key missing from the JSON, and featureVersion falls back to 1.
 */
@JsonClass(generateAdapter = true)
data class FragmentReportRequestParams(
    @Json(name = "clazzLessonNumber") val clazzLessonNumber: String = "",
    @Json(name = "eventScene") val eventScene: Int = 0,
    @Json(name = "businessEventBody") val businessEventBody: RequestParamsBusinessEventBody? = null,
    @Json(name = "originEventBody") val originEventBody: String? = null,
    @Json(name = "featureVersion") val featureVersion: Int = 1,  //版本
)
