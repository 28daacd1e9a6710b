/*
 * Holds three source strings, each mapped to a JSON key of the same name and defaulting to an
 * empty string when absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SourceConfig(
    @Json(name = "teacherModulePageMainPageSource")
    val teacherModulePageMainPageSource: String = "",
    @Json(name = "teacherListPageMainPageSource")
    val teacherListPageMainPageSource: String = "",
    @Json(name = "teacherClazzSource")
    val teacherClazzSource: String = ""
)
