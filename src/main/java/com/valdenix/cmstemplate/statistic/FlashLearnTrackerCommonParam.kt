/*
 * Holds the shared fields of flash-learn tracking events, and each field defaults to an empty
 * string.
 */
package com.valdenix.cmstemplate.statistic

data class FlashLearnTrackerCommonParam(
    // 课程id
    val courseId: String = "",
    val clazzNumber: String = "",
    val clazzLessonNumber: String = "",
    val contentId: String = "",
    // 学习阶段
    val stageNumber: String = "",
)
