package com.valdenix.study2.newhomepage.bean

//今日学习目标模块状态数据
data class TodayGoalModuleStateInfo(
    override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
    override val idx: Int = 0,
    val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    //下面是模块数据
    var moduleData:TodayGoalResData,
):StudyCenterBaseModuleInfo(moduleCode, idx)
