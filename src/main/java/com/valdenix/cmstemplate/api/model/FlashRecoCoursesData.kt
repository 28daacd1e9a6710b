/*
 * Holds a course list and its paging state, each with a Kotlin default value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashRecoCoursesData(
    @Json(name = "clazzInfoList") val clazzInfoList: List<ClazzInfo> = emptyList(),
    @Json(name = "pager") val pager: FlashPager = FlashPager(),
)
