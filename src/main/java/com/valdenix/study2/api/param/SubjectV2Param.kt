/*
 * Request body carrying subject IDs and a page type; isOnlyRelatedSubjects falls back to false
 * when its key is absent.
 */
package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectV2Param(
    @Json(name = "subjectIds")
    val subjectIds: List<Long>,
    @Json(name = "pageType")
    val pageType: String,
    @Json(name = "isOnlyRelatedSubjects")
    val isOnlyRelatedSubjects: Boolean = false
)
