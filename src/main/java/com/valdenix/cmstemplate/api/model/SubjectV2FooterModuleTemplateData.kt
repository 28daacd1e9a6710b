package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 底部模版
 */
@JsonClass(generateAdapter = true)
data class SubjectV2FooterModuleTemplateData(@Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleData") val moduleData: SubjectV2FooterData = SubjectV2FooterData()) :
    CMSBaseTemplateData(moduleCode, idx)
