/*
 * Holds an icon and a jump URL, both defaulting to empty strings.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FloatingData(
    @Json(name = "icon") val icon: String = "",
    @Json(name = "jumpUrl") val jumpUrl: String = "",
)
