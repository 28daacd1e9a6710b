/*
 * Wraps one day's task items in a list that defaults to empty, with its adapter generated by Moshi
 * codegen.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanDayTaskInfo(
    @Json(name = "taskList")
    val taskList: List<StudyAllPlanDayTaskItemInfo> = emptyList()
){
}
