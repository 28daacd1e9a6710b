package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程测试试题
 * @param title 试题标题
 * @param subTitle 课程测试文案
 * @param moreJumpModuleBO 更多按钮
 * @param exerciseCountConfig 挑战课后试题
 */
@JsonClass(generateAdapter = true)
data class ExerciseTopicConfig(
    @Json(name = "title") val title: String = "",
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "moreJumpModuleBO") val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),
    @Json(name = "positionV2Config") val exerciseCountConfig: ExerciseCountConfig = ExerciseCountConfig()
)
