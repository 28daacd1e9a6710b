/*
 * Paging state decoded from JSON by a generated adapter; each field falls back to zero or false
 * when absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashPager(
    @Json(name = "current") val current: Int = 0,
    @Json(name = "pageSize") val pageSize: Int = 0,
    @Json(name = "total") val total: Int = 0,
    @Json(name = "hasMore") val hasMore: Boolean = false,
)
