/*
 * Holds two class identifiers as strings for JSON mapping, each defaulting to an empty string when
 * absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PageParams(
    @Json(name = "clazzLessonNumber")
    val clazzLessonNumber: String = "",

    @Json(name = "clazzNumber")
    val clazzNumber: String = "",
) {

}
