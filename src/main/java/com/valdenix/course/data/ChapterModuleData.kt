/*
 * Wraps one ChapterInfo, which defaults to ChapterInfo() when the key is absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterModuleData(
  @Json(name = "chapterInfo")
  val chapterInfo: ChapterInfo = ChapterInfo()
) {
}
