/*
 * Page model holding two template lists, read from JSON keys moduleList and extList, each
 * defaulting to empty when absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

const val NO_IDX = -1

@JsonClass(generateAdapter = true)
data class VideoDetailPageData(
    @Json(name = "moduleList") var templates: List<VideoDetailBaseTemplateData> = emptyList(),
    @Json(name = "extList") val extList: List<VideoDetailBaseTemplateData> = emptyList(),

){
}
