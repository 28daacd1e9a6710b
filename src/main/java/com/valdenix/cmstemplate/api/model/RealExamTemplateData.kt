/*
 * Moshi-mapped template model in which every field has a default, so partial JSON still
 * deserializes; it always tells CMSBaseTemplateData that it is a real exam.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RealExamTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",
    @Json(name = "idx")
    override val idx: Int = -1,
    @Json(name = "moduleConfig")
    val moduleConfig: RealExamConfigData = RealExamConfigData(),
    val realExamData: RealExamData = RealExamData()
): CMSBaseTemplateData(
    moduleCode = moduleCode,
    idx = idx,
    isRealExam = true
)
