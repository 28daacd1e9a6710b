/*
 * Holds one module's code, position index, config and TodayGoalResData payload, and passes the
 * code and index to StudyCenterBaseModuleInfo; moduleData alone has no default, so parsing
 * requires it.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayGoalModuleInfo(
    @Json(name = "moduleCode")
    override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx")
    override val idx: Int = 0,
    @Json(name = "moduleConfig")
    val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    @Json(name = "moduleData")
    var moduleData: TodayGoalResData,
) : StudyCenterBaseModuleInfo(moduleCode, idx)
