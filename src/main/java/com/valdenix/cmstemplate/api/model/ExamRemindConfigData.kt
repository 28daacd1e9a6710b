/*
 * Holds an exam id read from JSON, defaulting to -1 when absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamRemindConfigData (
    @Json(name = "examId")
    val examId: Int = -1,
)
