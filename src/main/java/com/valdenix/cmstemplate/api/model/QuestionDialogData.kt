/*
 * Holds the question types listed under the JSON key questionTypeInfos, or an empty list when that
 * key is absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionDialogData(
    /** 题型列表 */
    @Json(name = "questionTypeInfos")
    val questionTypeInfoList: List<QuestionTypeInfo> = emptyList()
)
