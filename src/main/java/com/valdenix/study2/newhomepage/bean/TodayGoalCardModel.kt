/*
 * Holds the title, data and colour strings of one today-goal card plus a status string whose two
 * known values are the companion constants. Every field has a default, so generated JSON code can
 * fill in omitted keys.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayGoalCardModel(
  @Json(name = "title")
  val title: String = "",  // 标题
  
  @Json(name = "mainData")
  val mainData: String = "",  // 主数据
  
  @Json(name = "subData")
  val subData: String = "",  // 次要数据
  
  @Json(name = "labelIconColor")
  val labelIconColor: String = "",  // 类别标签和图标颜色
  
  @Json(name = "bgIconColor")
  val bgIconColor: String = "",  // 类别背景图标颜色
  
  @Json(name = "status")
  val status: String = "") {

  companion object {
    // 已完成
    const val STATUS_FINISHED = "finished"
    // 未完成
    const val STATUS_UNFINISHED = "unfinished"
  }
}
