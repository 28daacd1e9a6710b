/*
 * Immutable state for one day's card: date and week text, a finish flag, the table header and the
 * flattened task rows.
 */
package com.valdenix.study2.allplan.uistate

import com.valdenix.study2.allplan.bean.StudyAllPlanDayTableHeaderInfo

data class StudyAllPlanDayCardUiState(
    val dateDesc: String = "",
    val dateIdx:Int = 0,
    val weekDesc: String = "",
    val finishStatus:Boolean = false,
    // 表头数据
    val header: StudyAllPlanDayTableHeaderInfo = StudyAllPlanDayTableHeaderInfo(),
    // 任务列表
    val taskList: List<StudyAllPlanTaskUiState> = emptyList(),
)
