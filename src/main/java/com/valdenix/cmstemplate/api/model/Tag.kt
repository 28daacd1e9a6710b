/*
 * JSON model pairing a tag id, default 0, with a name, default empty.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Tag(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = ""
)
