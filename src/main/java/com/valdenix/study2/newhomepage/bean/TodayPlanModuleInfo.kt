package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @desc 今日计划信息
 */
@JsonClass(generateAdapter = true)
data class TodayPlanModuleInfo(
    @Json(name = "moduleCode")
    override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx")
    override val idx: Int = 0,
    @Json(name = "moduleConfig")
    val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    @Json(name = "moduleData")
    var moduleData: TodayPlanResData,
):StudyCenterBaseModuleInfo(moduleCode, idx)
