/*
 * Paging state parsed by Moshi; every field has a default, so absent keys yield false, false and
 * 0.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanPageInfo(
    @Json(name = "hasMorePre") val hasMorePre: Boolean = false,
    @Json(name = "hasMoreBack") val hasMoreBack: Boolean = false,
    @Json(name = "targetDateIdx") val targetDateIdx: Int = 0,
)
