/*
 * Holds the module entries read from a "moduleList" JSON field; the list is empty when that field
 * is missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClazzDetailData(
    @Json(name = "moduleList") val moduleList: List<CMSBaseTemplateData> = emptyList()
)
