package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing "dataList" yields an empty list, but a JSON null still throws.
 */
@JsonClass(generateAdapter = true)
data class InfoCardData(
  @Json(name = "dataList")
  val dataList: List<StudyData> = emptyList()
)
