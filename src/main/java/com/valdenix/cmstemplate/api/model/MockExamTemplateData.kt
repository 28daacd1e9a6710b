/*
 * Models one mock-exam template module: its code, its index (default -1), its config and its exam
 * data, all defaulted, with true passed to CMSBaseTemplateData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MockExamTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,
    @Json(name = "moduleConfig") val moduleConfig: MockExamConfigData = MockExamConfigData(),
    val mockExamData: MockExamData = MockExamData()
) : CMSBaseTemplateData(moduleCode, idx, true)
