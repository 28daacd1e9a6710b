package com.valdenix.course.api.model

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @ClassName : TeenagerPDetail
 */

@Keep
@JsonClass(generateAdapter = true)
data class TeenagerPDetail(

    @Json(name = "browsingTime") val browsingTime: Int = 0,

    @Json(name = "nightLimit") val nightLimit: Boolean = false,

    @Json(name = "onlyOfficial") val onlyOfficial: Boolean = false,

    @Json(name = "publishLimit") val publishLimit: Boolean = false,
)
