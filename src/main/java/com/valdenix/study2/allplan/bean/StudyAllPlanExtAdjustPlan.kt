/*
 * Moshi data class of four JSON fields, a visibility flag and three strings, each given a default
 * when its key is absent.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanExtAdjustPlan(

    @Json(name = "isShow") val isShow: Boolean = false,

    @Json(name = "title") val title: String="",

    @Json(name = "iconUrl") val iconUrl: String="",

    @Json(name = "jumpUrl") val jumpUrl: String=""
)
