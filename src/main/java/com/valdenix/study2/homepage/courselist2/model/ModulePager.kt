/*
 * Holds four paging values read from JSON under their own key names; each defaults to zero or
 * false when absent.
 */
package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModulePager(
        @Json(name = "pageNum") val pageNum: Int = 0,
        @Json(name = "pageSize") val pageSize: Int = 0,
        @Json(name = "hasMore") val hasMore: Boolean = false,
        @Json(name = "closeSize") val closeSize: Int = 0
)
