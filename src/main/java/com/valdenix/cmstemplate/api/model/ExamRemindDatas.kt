/*
 * Wraps the exam reminder list under the JSON key examList, empty when absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExamRemindDatas(
    @Json(name = "examList") val examList: List<ExamRemindData> = emptyList()
)
