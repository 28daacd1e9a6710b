package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 班级课程
@JsonClass(generateAdapter = true)
data class FlashLearnClazzLessonTemplateData(
	@Json(name = "moduleCode")override val moduleCode: String = "",
	@Json(name = "idx")override val idx: Int = -1,
	@Json(name = "moduleData")val moduleData: FlashLearnClazzLessonData = FlashLearnClazzLessonData(),
):CMSBaseTemplateData(moduleCode,idx)
