package com.valdenix.course.api.model

/**
 * 热门模块枚举
 * 热门公开课HotPublicCourse，热门名师HotTeacher
 */
enum class HotConfig{
    /**
     * 热门公开课
     */
    HotPublicCourse,
    /**
     * 热门名师
     */
    HotTeacher
}
