/*
 * Holds one task of a course, with a numeric type and a description text. The defaults 0 and the
 * empty string let an object be built when JSON keys are missing, and the companion lists the
 * known taskType codes.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程的课件、练习和作业
 */
@JsonClass(generateAdapter = true)
data class CourseTask(
    @Json(name = "taskType") val taskType: Int = 0,
    @Json(name = "taskDesc") val taskDesc: String = "") {
  /**
   * Known taskType codes. No constant is defined for 6, so that value, or any other unlisted one,
   * matches nothing here.
   */
  companion object {
    /**
     *  课件练习
     */
    const val TYPE_EXERCISE = 1
    /**
     * 回放
     */
    const val TYPE_PLAYBACK = 2
    /**
     * 前测作业
     */
    const val TYPE_PRE_EXAM = 3
    /**
     * 后测作业
     */
    const val TYPE_FINAL_EXAM = 4
    /**
     * 预习
     */
    const val TYPE_PREVIEW = 5
    /**
     * 已约
     */
    const val TYPE_APPOINTED = 7
    /**
     * 约课
     */
    const val TYPE_APPOINT = 8
  }
}
