/*
 * Describes a live flag by type, name, description, target and url; any missing JSON key falls
 * back to -1 or an empty string.
 */
package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LiveFlagConfigData(
    @Json(name = "type")
    val type: Int = -1,
    @Json(name = "name")
    val name: String = "",
    @Json(name = "description")
    val description: String = "",
    @Json(name = "target")
    val target: Int = -1,
    @Json(name = "url")
    val url: String = ""
)
