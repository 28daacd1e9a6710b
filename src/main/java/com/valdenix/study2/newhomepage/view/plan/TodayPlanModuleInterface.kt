/*
 * Callbacks a host implements for the plan module: choosing a stage, choosing a week with a day
 * index, clicking a task or its skip action with the day and a warning count, and reading the
 * category id.
 */
package com.valdenix.study2.newhomepage.view.plan

import com.valdenix.study2.newhomepage.bean.TodayPlanDayInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanWeekInfo
import com.valdenix.study2.newhomepage.uistate.plan.TodayPlanTaskUiState

interface TodayPlanModuleInterface {
    fun onStageCardSelected(stageInfo: TodayPlanStageInfo)
    fun onWeekSelected(weekInfo: TodayPlanWeekInfo, dayIdx: Int)
    fun onTaskItemClick(taskUiState: TodayPlanTaskUiState, dayInfo: TodayPlanDayInfo, unlockWarnTimes: Int)
    fun onTaskSkipItemClick(taskUiState: TodayPlanTaskUiState, dayInfo: TodayPlanDayInfo, unlockWarnTimes: Int)
    fun getCategoryId(): Long
}
