/*
 * Holds an id and a name for JSON mapping, each with a default used when the key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Local(
    @Json(name = "id") val id: Long = 0,
    @Json(name = "name") val name: String = ""
)
