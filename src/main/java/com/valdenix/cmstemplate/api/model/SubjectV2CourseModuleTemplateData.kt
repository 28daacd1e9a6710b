package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程模块模版
 */
@JsonClass(generateAdapter = true)
data class SubjectV2CourseModuleTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleConfig") val moduleConfig: SubjectV2CourseModuleConfig = SubjectV2CourseModuleConfig(),
    @Json(name = "moduleData") val moduleData: SubjectV2CourseModuleData = SubjectV2CourseModuleData(),
    @Transient var selectLabel: SubjectV2CourseLabel? = null
) : CMSBaseTemplateData(moduleCode, idx)
