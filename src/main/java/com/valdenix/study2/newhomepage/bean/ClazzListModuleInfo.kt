package com.valdenix.study2.newhomepage.bean

import com.valdenix.study2.homepage.courselist2.model.ClazzListResData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程列表
 */
@JsonClass(generateAdapter = true)
data class ClazzListModuleInfo(
    @Json(name = "moduleCode") override val moduleCode: String = StudyCenterModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx") override val idx :Int = 0,
    @Json(name = "moduleConfig") val moduleConfig: StudyCenterModuleConfig = StudyCenterModuleConfig(),
    @Json(name = "moduleData") var moduleData: ClazzListResData
) : StudyCenterBaseModuleInfo(moduleCode, idx)
