/*
 * Holds the state of the all-aims-finished animation as one of three string constants, and falls
 * back to "notDisplay" when the JSON omits the key.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 动画
 */
@JsonClass(generateAdapter = true)
data class TodayGoalAnimation(
/** 隐藏 displayed，展示 displaying，未展示 notDisplay */

  @Json(name = "allAimsFinishAnimation")
  val allAimsFinishAnimation: String = "notDisplay") {
  
  companion object {
    // 隐藏
    const val DISPLAYED = "displayed"
    // 展示
    const val DISPLAYING = "displaying"
    // 未展示
    const val NOT_DISPLAY = "notDisplay"
  }
}
