/*
 * Declares MinAppInfo, a Moshi-generated-adapter model for a JSON object with four string fields,
 * each defaulting to an empty string.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MinAppInfo(
    @Json(name = "name") //小程序的名称
    val name: String = "",

    @Json(name = "contextId")
    val contextId: String = "",

    @Json(name = "appId") //小程序的id
    val appId: String = "",

    @Json(name = "originId") //原始的id
    val originId: String = ""
)
