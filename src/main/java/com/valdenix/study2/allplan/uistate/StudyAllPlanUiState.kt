/*
 * Immutable snapshot of the all-plan page: load status, task progress, page info, day cards and
 * extra data; each field has a default, so a bare constructor gives an empty Loading state.
 */
package com.valdenix.study2.allplan.uistate

import com.valdenix.study2.allplan.bean.StudyAllPlanExt
import com.valdenix.study2.allplan.bean.StudyAllPlanPageInfo
import com.valdenix.study2.allplan.bean.StudyAllPlanProgress

data class StudyAllPlanUiState(
    val uiStatus: StudyAllPlanPageState = StudyAllPlanPageState.Loading,
    val taskProgress: StudyAllPlanProgress = StudyAllPlanProgress(),
    val pageInfo: StudyAllPlanPageInfo = StudyAllPlanPageInfo(),
    val allDayList: List<StudyAllPlanDayCardUiState> = emptyList(),
    val ext: StudyAllPlanExt = StudyAllPlanExt()
)
