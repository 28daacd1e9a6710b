/*
 * Holds a title, a list of RecommendMaterial, and a "more" label and URL; every field has a
 * default, so the JSON may omit any key.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This annotation makes Moshi pair the class with FolderMaterialCardGroupVOJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class FolderMaterialCardGroupVO(
  /**
   * 推荐资料文件夹标题
   */
  @Json(name = "folderMaterialCardGroupTitle")
  val folderMaterialCardGroupTitle: String = "",
  /**
   * 推荐资料列表
   */
  @Json(name = "folderMaterialCardVOList")
  val folderMaterialCardVOList: List<RecommendMaterial> = listOf(),
  /**
   * 更多跳转文案
   */
  @Json(name = "moreJumpTitle")
  val moreJumpTitle: String = "",
  /**
   * 更多跳转链接
   */
  @Json(name = "moreJumpUrl")
  val moreJumpUrl: String = ""
)
