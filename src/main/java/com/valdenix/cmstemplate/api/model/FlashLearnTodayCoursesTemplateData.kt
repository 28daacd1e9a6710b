package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

//今日学习
@JsonClass(generateAdapter = true)
data class FlashLearnTodayCoursesTemplateData(
  @Json(name = "moduleCode") override val moduleCode: String = "",
  @Json(name = "idx") override val idx: Int = -1,
  @Json(name = "moduleConfig") val moduleConfig: FlashTodayCoursesConfigData =
      FlashTodayCoursesConfigData(),
  @Json(name = "moduleData") val moduleData: FlashTodayCoursesData = FlashTodayCoursesData(),
) : CMSBaseTemplateData(moduleCode, idx, true)
