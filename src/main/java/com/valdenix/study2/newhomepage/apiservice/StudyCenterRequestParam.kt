package com.valdenix.study2.newhomepage.apiservice

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * ```
 * StudyCenterRequestParam(
 *  val pageType: Int = 201,
 *  var moduleExtParams: List<StudyCenterModuleExtraParam> = listOf(),
 *  val categoryId: Long = -1
 * )
 * ```
 */
@JsonClass(generateAdapter = true)
data class StudyCenterRequestParam(
  @Json(name = "pageType")
  val pageType: Int = 201,
  @Json(name = "moduleExtParams")
  var moduleExtParams: List<StudyCenterModuleExtraParam> = listOf(),
  @Json(name = "categoryId")
  val categoryId: Long = -1
)
