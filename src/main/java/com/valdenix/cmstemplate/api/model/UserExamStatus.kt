/*
 * Exam status that pairs a description with a status code; an absent JSON key takes the default
 * shown.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserExamStatus(
    @Json(name = "desc") val desc: String = "",
    @Json(name = "status") val status: UserExamStatusEnum = UserExamStatusEnum.UNKNOWN,
)
