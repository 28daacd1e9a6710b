/*
 * Models one feed response decoded by Moshi from JSON keys such as recommendVOList, where every
 * field has a default that is used when its key is absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterFallData(
    @Json(name = "lastId")
    val lastId: String = "",
    @Json(name = "lastType")
    val lastType: Int = -1,
    @Json(name = "hasMore")
    val hasMore: Boolean = false,
    @Json(name = "recommendVOList")
    val recommendList: List<RecommendCardData> = emptyList(),
    @Json(name = "lastPageInfo")
    val lastPageInfo: Map<String, Any> = emptyMap()
)
