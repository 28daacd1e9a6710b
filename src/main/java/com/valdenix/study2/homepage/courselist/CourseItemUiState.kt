/*
 * Holds the display data for one course card as an immutable value: class and subject identifiers,
 * viewing status, time and lesson text, lecturers, tasks, expiry and card style.
 */
package com.valdenix.study2.homepage.courselist

import com.valdenix.study2.homepage.courselist.model.CourseTask

/**
 * Every field has a default, so a card can be built from partial data, and clazzCardType starts as
 * the type code of ClazzCardUIType.DEFAULT.
 */
data class CourseItemUiState(
    val clazzNumber: String = "",
    val subClazzNumber: String = "",
    val clazzName: String = "",
    val courseSubject: String = "",
    val courseSubjectId: String = "",
    val studyStatus: String = "", // 观看状态
    val courseTimeIntro: String = "", // 课程时间
    val lessonCountDesc: String = "", // 课节数据
    val mainLecturer: CourseTeacherUiState = CourseTeacherUiState(),
    val secondLecturer: CourseTeacherUiState  = CourseTeacherUiState(), // 副主讲老师
    val lectures: List<CourseTeacherUiState> = emptyList(), // 助教老师
    val courseTasks: List<CourseTask> = emptyList(),
    val isExpired: Boolean = false,  // 是否过期
    val clazzCardType: Int = ClazzCardUIType.DEFAULT.type, // 课程卡片样式
    val clazzPattern: Int = 0 , // 课程卡片模式
    val index: Int = 0

)
