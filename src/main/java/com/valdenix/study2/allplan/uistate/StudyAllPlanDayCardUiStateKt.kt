/*
 * Builds a day card's state by flattening every subject's tasks into one list and giving each row
 * a corner style based on where it sits.
 */
@file:JvmName("StudyAllPlanDayCardUiStateKt")

package com.valdenix.study2.allplan.uistate

import com.valdenix.study2.allplan.bean.StudyAllPlanDayInfo

internal fun StudyAllPlanDayInfo.toUiState(): StudyAllPlanDayCardUiState {

    val taskList = mutableListOf<StudyAllPlanTaskUiState>()
    // idx is the subject's position in the day and taskIdx is the task's position within that
    // subject, so index restarts at 0 for each subject.
    taskListOfDay.forEachIndexed { idx, taskOfSubject ->
        taskOfSubject.taskList.forEachIndexed { taskIdx, taskItem ->
            taskItem.toUiState().apply {
                this.index = taskIdx
                // Example: a first subject with tasks [a, b, c] gives ROUND_TOP, ROUND_NONE,
                // ROUND_BOTTOM, while a later subject with one task gives
                // ROUND_BOTH_SIDE_WITH_GAP. The size-1 check runs before the last-index check, so
                // a lone task is never styled as bottom only.
                this.style = if (idx == 0) {
                    if (taskIdx == 0) {
                        if (taskOfSubject.taskList.size == 1) {
                            StudyAllPlanTaskUiStyle.ROUND_BOTH_SIDE
                        } else {
                            StudyAllPlanTaskUiStyle.ROUND_TOP
                        }
                    } else if (taskIdx == taskOfSubject.taskList.size - 1) {
                        StudyAllPlanTaskUiStyle.ROUND_BOTTOM
                    } else {
                        StudyAllPlanTaskUiStyle.ROUND_NONE
                    }
                } else {
                    // 非第一科才存在分界线
                    if (taskIdx == 0) {
                        if (taskOfSubject.taskList.size == 1) {
                            StudyAllPlanTaskUiStyle.ROUND_BOTH_SIDE_WITH_GAP
                        } else {
                            StudyAllPlanTaskUiStyle.ROUND_TOP_WITH_GAP
                        }
                    } else if (taskIdx == taskOfSubject.taskList.size - 1) {
                        StudyAllPlanTaskUiStyle.ROUND_BOTTOM
                    } else {
                        StudyAllPlanTaskUiStyle.ROUND_NONE
                    }
                }
                taskList.add(this)
            }

        }
    }

    // The day fields are copied unchanged; only the task list is derived.
    return StudyAllPlanDayCardUiState(
        dateDesc,
        dateIdx,
        weekDesc,
        finishStatus,
        header,
        taskList
    )
}
