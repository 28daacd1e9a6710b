package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 线上真题试卷数据项标签
 */
@JsonClass(generateAdapter = true)
data class RealExamItemTagData(

  /**
   * 标签文本值
   */
  @Json(name = "tagVal")
  val tagVal: String = "",

  /**
   * 标签最大长度
   */
  @Json(name = "tagLen")
  val maxLength: Int = 0
)
