package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * <p>
 * 软课习题模块
 */
@JsonClass(generateAdapter = true)
data class ExerciseTopicTemplateData(
    @Json(name = "moduleCode") override val moduleCode: String = "",
    @Json(name = "idx") override val idx: Int = -1,

    @Json(name = "moduleConfig") val exerciseTopicConfig: ExerciseTopicConfig = ExerciseTopicConfig(),
    @Json(name = "moduleData") val exerciseTopicData: ExerciseTopicData = ExerciseTopicData(),
) : CMSBaseTemplateData(moduleCode, idx, isRemoveable = true)
