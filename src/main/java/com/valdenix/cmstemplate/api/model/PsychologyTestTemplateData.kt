package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 心理测试模版数据
 */
@JsonClass(generateAdapter = true)
data class PsychologyTestTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,

    @Json(name = "moduleConfig")
    val moduleConfig: PsychologyTestConfigData = PsychologyTestConfigData(),

    val psyTestData: PsychologyTestData = PsychologyTestData(),
) : CMSBaseTemplateData(
    moduleCode = moduleCode,
    idx = idx,
    isCMSTemplateType = true
)
