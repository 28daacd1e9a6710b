/*
 * A titled text block with a list of ServicePromise entries, mapped to JSON by Moshi.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceInfo(
    @Json(name = "title") val title: String = "",
    @Json(name = "content") val content: String = "",
    @Json(name = "servicePromise") val servicePromise: List<ServicePromise> = emptyList()
)
