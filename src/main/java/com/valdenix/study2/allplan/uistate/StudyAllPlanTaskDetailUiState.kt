/*
 * The status code and description text for one tag on a task row.
 */
package com.valdenix.study2.allplan.uistate

data class StudyAllPlanTaskDetailUiState(
    val status: Int = 0,
    val desc:String = ""
)
