/*
 * Immutable item record where every property has a default: empty strings, false, a new Course,
 * and -1 for teacherNumber.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.Course

data class HotConfigItemData(
    val title: String = "",
    val des: String = "",
    val icon: String = "",
    val jumpUrl: String = "",
    val emptyData: Boolean = false,//是否是空数据
    val source: String = "",//来源
    val teacherNumber: Long = -1,//老师 数量
    val course: Course = Course(),
)
