/*
 * Carries one pass-exam module entry: its code and index are handed to CMSBaseTemplateData, while
 * config and data default to fresh empty instances.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PassExamCardTemplateData(
    @Json(name = "moduleCode")
    override val moduleCode: String = "",

    @Json(name = "idx")
    override val idx: Int = -1,

    @Json(name = "moduleConfig")
    val moduleConfig: PassExamConfig = PassExamConfig(),

    @Json(name = "moduleData")
    val moduleData: PassExamData = PassExamData(),
): CMSBaseTemplateData(moduleCode, idx) {
}
