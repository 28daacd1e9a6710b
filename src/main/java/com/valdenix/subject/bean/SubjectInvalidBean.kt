/*
 * Holds invalid subject ids; a missing key gives an empty list by default.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectInvalidBean(
    @Json(name = "invalidSubjectIds")
    val invalidSubjectIds: List<Long> = listOf()
)
