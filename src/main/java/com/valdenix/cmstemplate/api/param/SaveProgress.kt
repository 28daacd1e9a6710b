/*
 * Request body with a stage id, two lesson numbers and a list of ProgressDetail entries, converted
 * to and from JSON by a generated Moshi adapter.
 */
package com.valdenix.cmstemplate.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveProgress(
    @Json(name = "stageId")
    val stageId: String,
    @Json(name = "lessonNumber")
    val lessonNumber: String,

    @Json(name = "oesLessonNumber")
    val oesLessonNumber: String,


    @Json(name = "saveProgressList")
    val saveProgressList: List<ProgressDetail>
)
