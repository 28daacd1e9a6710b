/*
 * Holds a mini app's id, context id and name, each defaulting to an empty string when JSON omits
 * it.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiniAppData(
    @Json(name = "appId") val miniProgramId: String = "",
    @Json(name = "contextId") val customerServiceId: String = "",
    @Json(name = "name") val name: String = ""
)
