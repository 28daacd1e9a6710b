/*
 * Footer module data for Moshi: JSON "moduleConfig" maps to templateConfig, idx defaults to -1,
 * and the base class always receives disablePadding = true.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FooterTemplateData(
  @Json(name = "moduleCode") override val moduleCode: String = CMSTemplateCode.CMS_FOOTER.code,
  @Json(name = "idx") override val idx: Int = -1,
  @Json(name = "moduleConfig") val templateConfig: TileTemplateConfigData = TileTemplateConfigData()
) :  CMSBaseTemplateData(moduleCode = moduleCode, idx = idx, disablePadding = true)
