/*
 * Describes one feedback tab as an integer type and a display name, defaulting to 0 and empty.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectFeedbackTabData(
    /** 反馈类型 */
    @Json(name = "type") val type: Int = 0,
    /** 名称 */
    @Json(name = "name") val name: String = ""
)
