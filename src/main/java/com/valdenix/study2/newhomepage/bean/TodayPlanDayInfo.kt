/*
 * Holds one plan day, parsed from JSON by a Moshi-generated adapter, where any missing field falls
 * back to zero, an empty string, false or an empty task list. Only isSelected and isExpanded are
 * var, so they can change after parsing.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayPlanDayInfo(
    @Json(name = "stageIdx") val stageIdx: Int = 0,
    @Json(name = "weekIdx") val weekIdx: Int = 0,
    @Json(name = "dayOfWeekIdx") val dayOfWeekIdx: Int = 0,
    @Json(name = "dayOfWeek") val dayOfWeek: Int = 0,
    @Json(name = "dayOfWeekDesc") val dayOfWeekDesc: String = "",
    @Json(name = "year") val year: Int = 0,
    @Json(name = "month") val month: Int = 0,
    @Json(name = "monthDesc") val monthDesc: String = "",
    @Json(name = "dayOfMonth") val dayOfMonth: Int = 0,
    @Json(name = "dayOfMonthDesc") val dayOfMonthDesc: String = "",
    @Json(name = "date") val date: String = "",
    @Json(name = "hasTask") val hasTask: Boolean = false,
    @Json(name = "finishStatus") val finishStatus: Boolean = false,
    @Json(name = "lockStatus") val lockStatus: Boolean = false,
    @Json(name = "taskList") val taskList: List<TodayPlanTaskInfo> = listOf(),
    @Json(name = "isLoadTaskList") val isLoadTaskList: Boolean = false,
    @Json(name = "noTaskTips") val noTaskTips: String = "",
    var isSelected: Boolean = false,
    var isExpanded: Boolean = false,
    val loadingFailed: Boolean = false
) {
    /**
     * Joins the stage, week and day-of-week indices with hyphens, so stage 1, week 2, day 3 gives
     * "1-2-3". Instances with equal indices share an id whatever their other fields.
     */
    fun generationId(): String {
        return "$stageIdx-$weekIdx-$dayOfWeekIdx"
    }
}
