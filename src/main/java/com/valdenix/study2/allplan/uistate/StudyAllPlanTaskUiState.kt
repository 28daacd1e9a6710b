/*
 * One task row: a title, three tags, and a mutable index and style that the day mapping fills in
 * after the row is built.
 */
package com.valdenix.study2.allplan.uistate

data class StudyAllPlanTaskUiState(
    val title:String = "",
    val tag1UiState: StudyAllPlanTaskDetailUiState = StudyAllPlanTaskDetailUiState(),
    val tag2UiState: StudyAllPlanTaskDetailUiState = StudyAllPlanTaskDetailUiState(),
    val tag3UiState: StudyAllPlanTaskDetailUiState = StudyAllPlanTaskDetailUiState(),
    var index:Int = 0,
    var style: StudyAllPlanTaskUiStyle = StudyAllPlanTaskUiStyle.ROUND_NONE
)
