package com.valdenix.study2.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 请求体：批改编号 `correctionNumber` 及可为空的题目 id 列表 `questionIdList`。
 */
@JsonClass(generateAdapter = true)
data class CorrectRecordErrorsParam(
    @Json(name = "correctionNumber") val correctionNumber: String = "",
    @Json(name = "questionIdList") val questionIdList: List<String>?,
)
