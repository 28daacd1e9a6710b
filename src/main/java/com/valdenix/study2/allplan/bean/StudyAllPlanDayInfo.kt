/*
 * Moshi model for one day of the plan. The JSON key weekOfDayDesc maps to weekDesc, and any
 * missing key falls back to its default, including an empty task list and a default header.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanDayInfo(
    @Json(name = "dateDesc") val dateDesc: String = "",
    @Json(name = "dateIdx") val dateIdx: Int = 0,
    @Json(name = "weekOfDayDesc") val weekDesc: String = "",
    @Json(name = "finishStatus") val finishStatus: Boolean = false,
    @Json(name = "header") val header: StudyAllPlanDayTableHeaderInfo = StudyAllPlanDayTableHeaderInfo(),
    @Json(name = "taskListOfDay") val taskListOfDay: List<StudyAllPlanDayTaskInfo> = listOf(),
)
