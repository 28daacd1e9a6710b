/*
 * Data holder for a TodayRecommendData payload plus module code, index, flag and config,
 * serialized by a generated Moshi adapter.
 */
package com.valdenix.study2.newhomepage.bean

import com.valdenix.study2.homepage.todayrecommend.model.TodayRecommendData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only moduleData lacks a default, so input without it fails to parse.
 */
@JsonClass(generateAdapter = true)
data class TodayRecommendModuleInfo (
    @Json(name = "moduleCode")
    override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx")
    override val idx: Int = 0,
    override val hasMore: Boolean = false,
    @Json(name = "moduleConfig")
    val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    /** 模块数据 **/
    @Json(name = "moduleData")
    var moduleData: TodayRecommendData,
): StudyCenterBaseModuleInfo(moduleCode = moduleCode, idx = idx)
