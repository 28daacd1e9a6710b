/*
 * Maps a task item to row state, pairing each tag's status with its description; index and style
 * keep their defaults until the day mapping sets them.
 */
@file:JvmName("StudyAllPlanTaskUiStateKt")

package com.valdenix.study2.allplan.uistate

import com.valdenix.study2.allplan.bean.StudyAllPlanDayTaskItemInfo

internal fun StudyAllPlanDayTaskItemInfo.toUiState(): StudyAllPlanTaskUiState {
    return StudyAllPlanTaskUiState(
        title,
        StudyAllPlanTaskDetailUiState(tag1Status, tag1Desc),
        StudyAllPlanTaskDetailUiState(tag2Status, tag2Desc),
        StudyAllPlanTaskDetailUiState(tag3Status, tag3Desc),
        index = 0
    )
}
