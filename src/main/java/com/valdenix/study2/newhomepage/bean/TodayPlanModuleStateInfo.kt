package com.valdenix.study2.newhomepage.bean

/**
 * @desc 今日计划信息
 */

data class TodayPlanModuleStateInfo(
    override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
    override val idx: Int = 0,
    val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    var moduleData: TodayPlanResData,
):StudyCenterBaseModuleInfo(moduleCode, idx)
