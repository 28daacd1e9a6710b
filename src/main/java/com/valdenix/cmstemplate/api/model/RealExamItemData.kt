package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 线上真题试卷数据项
 */
@JsonClass(generateAdapter = true)
data class RealExamItemData(

  /**
   * 试卷番号
   */
  @Json(name = "examNumber")
  val examNumber: String = "",

  /**
   * 图标
   */
  @Json(name = "icon")
  val icon: String = "",

  /**
   * 答案页面地址
   */
  @Json(name = "answerPageUrl")
  val answerPageUrl: String = "",

  /**
   * 试卷名称
   */
  @Json(name = "examName")
  val examName: String = "",

  /**
   * 第一级教研类目id
   */
  @Json(name = "firstJiaoYanCategoryId")
  val firstJiaoYanCategoryId: String = "",

  /**
   * 教研类目id
   */
  @Json(name = "jiaoYanCategoryId")
  val jiaoYanCategoryId: String = "",

  /**
   * 试卷标签数据列表
   */
  @Json(name = "testPaperTagVoList")
  val tagList: List<RealExamItemTagData> = emptyList()
)
