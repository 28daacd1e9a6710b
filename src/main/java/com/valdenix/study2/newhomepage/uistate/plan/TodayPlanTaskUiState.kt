/*
 * Describes one row of the today-plan task list, with uiType set to one of four constants.
 */
package com.valdenix.study2.newhomepage.uistate.plan

import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanTaskInfo

/**
 * index has no default, so every row must be given one. uiType defaults to TASK_CARD.
 */
data class TodayPlanTaskUiState constructor(
    val uiType: Int = TASK_CARD,
    val index: Int,
    val dayInfo: TodayPlanDayInfo = TodayPlanDayInfo(),
    val taskInfo: TodayPlanTaskInfo = TodayPlanTaskInfo(),
) {
    companion object {
        const val TASK_CARD = 0
        const val TASK_EXPAND = 1
        const val TASK_FOLD = 2
        const val TASK_GAP = 3
    }
}
