/*
 * Carries an id, a name and a jump URL, each defaulting to zero or an empty string when its JSON
 * key is missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClassifiedPageData(
        @Json(name = "classifiedId") val classifiedId: Long = 0,
        @Json(name = "name") val name: String = "",
        @Json(name = "jumpUrl") val jumpUrl: String = ""
)
