/*
 * Pairs a module code and index, which are passed up to CMSBaseTemplateData, with a
 * SubjectV2ConsultData payload read from the moduleData key. Absent fields default to "", -1 and
 * an empty consult data.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectV2ConsultModuleTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleData") val moduleData: SubjectV2ConsultData = SubjectV2ConsultData()
) : CMSBaseTemplateData(moduleCode,idx)
