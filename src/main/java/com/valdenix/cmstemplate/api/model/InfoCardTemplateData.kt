package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoCardTemplateData(
  @Json(name = "moduleCode")
  private val moduleCode: String = "",
  @Json(name = "idx")
  private val idx: Int = -1,
  @Json(name = "moduleConfig")
  val moduleConfig: InfoCardConfigData = InfoCardConfigData(),
  @Json(name = "moduleData")
  val moduleData: InfoCardData = InfoCardData(),
  @Json(name = "buryingPointData")
  val buryingPointData: Map<String, String> = emptyMap()
) : CMSBaseTemplateData(moduleCode, idx, false) {
  /**
   * The constructor parameters are private, so these overrides expose them to CMSBaseTemplateData.
   * An absent "idx" gives -1.
   */
  override fun getModuleCode() = moduleCode
  override fun getIdx() = idx
}
