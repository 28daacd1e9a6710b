/*
 * Holds a height, a position, an id and a url, each with a default, so a JSON object missing any
 * of these keys still deserializes.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubScriptConfig (
    @Json(name = "height")
    val height: Int = 0,
    @Json(name = "position")
    val position: InfoCardTagPositionEnum = InfoCardTagPositionEnum.UNKNOWN,
    @Json(name = "id")
    val id: String = "",
    @Json(name = "url")
    val url: String = ""
)
