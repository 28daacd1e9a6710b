package com.valdenix.coursedata.api.model

/**
 * Codes for where a course was opened from.
 */
const val COURSE_FROM_COURSE_SETTING = 1 // 课程设置
const val COURSE_FROM_ACTIVITY_AD = 2 // 活动跳转
