/*
 * Error payload read from the code and message keys, defaulting to 0 and an empty string.
 */
package com.callaria.superclass.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NetworkErrorData(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String = "",
)
