/*
 * Holds one course detail response; Moshi maps each @Json key, and absent keys fall back to these
 * defaults, including an empty CourseClazzInfo.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseDetailData(
    @Json(name = "clazzInfo")
    val clazzInfo: CourseClazzInfo = CourseClazzInfo(),
    @Json(name = "isRegister")
    val isRegister: Boolean = false,
    @Json(name = "sellerId")
    val sellerId: Int = 0,
    @Json(name = "counselorId")
    val counselorId: String = "",
    @Json(name = "clazzUrl")
    val clazzUrl: String = "",
    @Json(name = "source")
    val source: String = ""
)
