/*
 * Pairs an identity ID with a list of grade IDs, with defaults so either JSON key may be absent.
 */
package com.valdenix.subject.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IdentityGradeRelationModel(
    @Json(name = "identityId")
    val identityId: String = "",
    @Json(name = "gradeIdList")
    val gradeIdList: List<String> = listOf()
)
