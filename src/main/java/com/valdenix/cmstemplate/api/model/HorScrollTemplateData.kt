/*
 * Kotlin data class read through its generated Moshi adapter, with a fallback default for each key
 * and moduleCode and idx passed to CMSBaseTemplateData.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HorScrollTemplateData(
  @Json(name = "moduleCode")
  override val moduleCode: String = "",
  @Json(name = "idx")
  override val idx: Int = -1,
  @Json(name = "moduleConfig")
  val moduleConfig: HorScrollConfigData = HorScrollConfigData()
) : CMSBaseTemplateData(moduleCode, idx)
