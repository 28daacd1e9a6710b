/*
 * Holds job and info counts, each defaulting to 0 when its JSON key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NoticeFitCount(
    @Json(name = "jobCount")
    val jobCount: Int = 0,
    @Json(name = "infoCount")
    val infoCount: Int = 0
)
