/*
 * Holds one study subject parsed from JSON; each field falls back to -1 or an empty string when
 * absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudySubjectData (
    @Json(name = "subjectId") var subjectId: Long = -1,
    @Json(name = "name") var subjectName: String = "",
    @Json(name = "pageType") var pageType: Int = -1,
    @Json(name = "url") var url: String = ""
)
