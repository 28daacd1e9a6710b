/*
 * Describes one snapshot of the today-plan module for display. Every field has a default, so a
 * bare instance is empty, with its tasks in the Loading page state.
 */
package com.valdenix.study2.newhomepage.uistate.plan

import com.valdenix.study2.newhomepage.bean.StudyCenterModuleConfig
import com.valdenix.study2.newhomepage.bean.TodayPlanAnchor
import com.valdenix.study2.newhomepage.bean.TodayPlanStageInfo
import com.valdenix.study2.newhomepage.bean.TodayPlanWeekInfo
import com.valdenix.study2.newhomepage.uistate.StudyCenterPageState

/**
 * isShowStage is the only var. As a constructor property it still counts in equals, hashCode and
 * copy, so changing it in place changes how the instance compares.
 */
data class TodayPlanModuleUiState constructor(
    val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    val stageInfoList: List<TodayPlanStageInfo> = emptyList(),
    val weekTitle:String = "",
    val showBackToTodayBtn:Boolean = false,
    val weekInfoList: List<TodayPlanWeekInfo> = emptyList(),
    val taskPageState: StudyCenterPageState = StudyCenterPageState.Loading,
    val taskInfoList: List<TodayPlanTaskUiState> = emptyList(),
    val todayPlanAnchor: TodayPlanAnchor = TodayPlanAnchor(),
    val unlockMaxTimes:Int = 0,
    val noTaskTips:String = "",
    var isShowStage:Boolean = false
)
