/*
 * Wraps a response message and numeric code with the course data, whose property coursesData maps
 * to the JSON key data.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashRecoCoursesModuleData(
    @Json(name = "msg") val msg: String = "",
    @Json(name = "code") val code: Int = 0,
    @Json(name = "data") val coursesData: FlashRecoCoursesData = FlashRecoCoursesData(),
)
