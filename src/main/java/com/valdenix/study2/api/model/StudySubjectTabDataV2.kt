/*
 * Describes a subject tab by name, type and url; name and type are required, and url defaults to
 * empty.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudySubjectTabDataV2(
    @Json(name = "name") val name: String,
    @Json(name = "type") val type: Int,
    @Json(name = "url") val url: String = ""
)
