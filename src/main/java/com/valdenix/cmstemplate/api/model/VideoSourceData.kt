/*
 * Holds a detail ID and a material URL; Moshi applies the defaults when either key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoSourceData(
    @Json(name = "detailId") val detailId: Long = 0,
    @Json(name = "materialUrl") val materialUrl: String = "",
)
