/*
 * Holds one CMS info-card module: its code, index, config, data and a string map. Every field has
 * a default, so missing JSON keys get values, and moduleCode and idx also go to
 * CMSBaseTemplateData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoCardTemplateData(
  @Json(name = "moduleCode")
  override val moduleCode: String = "",
  @Json(name = "idx")
  override val idx: Int = -1,
  @Json(name = "moduleConfig")
  val moduleConfig: InfoCardConfigData = InfoCardConfigData(),
  @Json(name = "moduleData")
  val moduleData: InfoCardData = InfoCardData(),
  @Json(name = "buryingPointData")
  val buryingPointData: Map<String, String> = emptyMap()
) : CMSBaseTemplateData(moduleCode, idx, false)
