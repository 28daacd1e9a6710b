/*
 * Holds an info count with job and info links; missing JSON keys fall back to 0 and empty strings.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoticeCount(
    @Json(name = "infoCount")
    val infoCount: Int = 0,
    @Json(name = "jobLink")
    val jobLink: String = "",
    @Json(name = "infoLink")
    val infoLink: String = ""
)
