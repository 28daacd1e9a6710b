/*
 * Holds a catalog tree response; Moshi's generated adapter maps each JSON key to its renamed
 * property, and any missing key takes the default shown.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExerciseCatalogTreeData(
  @Json(name = "chapterCatalogTreeList") val chapterCatalogDataList: List<ChapterCatalogData> = emptyList(),
  @Json(name = "practiceType") val practiceType: Int = 0,
  @Json(name = "status") val exerciseStatus: EvaluateStatus = EvaluateStatus.EVALUATED,
  @Json(name = "statusName") val exerciseStatusDesc: String = "",
  @Json(name = "baseUrl") val baseUrl: String = ""
)
