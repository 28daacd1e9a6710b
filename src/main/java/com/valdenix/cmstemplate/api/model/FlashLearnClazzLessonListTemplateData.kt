package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 班级课程列表
@JsonClass(generateAdapter = true)
data class FlashLearnClazzLessonListTemplateData(
    @Json(name = "moduleCode")override val moduleCode: String = "",
    @Json(name = "idx")override val idx: Int = -1,
    @Json(name = "moduleData")val moduleData: FlashLearnClazzLessonListData = FlashLearnClazzLessonListData(),
):CMSBaseTemplateData(moduleCode,idx)
