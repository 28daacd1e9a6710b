/*
 * Carries a subject id and name; a missing JSON key leaves that field's empty default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassExamData(
    @Json(name = "subjectId")   val subjectId: String = "",
    @Json(name = "subjectName") val subjectName: String = "",
)
