/*
 * Content and icon text read from JSON, each defaulting to an empty string.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RewardStarsX(
    @Json(name = "content")
    val content: String = "",
    @Json(name = "icon")
    val icon: String = "",
){
}
