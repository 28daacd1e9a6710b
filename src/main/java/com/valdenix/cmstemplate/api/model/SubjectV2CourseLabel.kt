package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
- 标签
*/
@JsonClass(generateAdapter = true)
data class SubjectV2CourseLabel(
	@Json(name = "labelId")
	val labelId: String = "",  // 标签id
	@Json(name = "labelType")
	val labelType: Int = 0, // 标签类型
	@Json(name = "labelName")
	val labelName: String = "",    // 标签名称
)
