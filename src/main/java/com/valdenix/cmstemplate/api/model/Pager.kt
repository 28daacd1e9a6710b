/*
 * Paging state for a list response, with a check for whether items remain.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Pager(
    @Json(name = "current")
    // 当前页，从1开始
    val current: Int = 1,

    @Json(name = "pageSize")
    val pageSize: Int = 0,

    @Json(name = "total")
    val total: Int = 0,
){
  /**
   * Example: current 2, pageSize 10, total 25 gives 20 < 25, so true.
   */
  fun getHasMore(): Boolean {
    return current * pageSize < total
  }
}
