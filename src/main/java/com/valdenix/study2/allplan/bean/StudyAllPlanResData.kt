/*
 * Top-level response payload bundling task progress, paging info, a day list, an ext object and a
 * refreshAll flag; every field has a default, so missing keys produce empty or default values.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanResData(
    @Json(name = "taskProgress") val taskProgress: StudyAllPlanProgress = StudyAllPlanProgress(),
    @Json(name = "pageInfo") val pageInfo: StudyAllPlanPageInfo = StudyAllPlanPageInfo(),
    @Json(name ="allDayList") val allDayList : List<StudyAllPlanDayInfo> = listOf(),
    @Json(name = "ext") val ext : StudyAllPlanExt = StudyAllPlanExt(),
    @Json(name = "refreshAll") val refreshAll : Boolean =false
)
