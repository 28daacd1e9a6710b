/*
 * Gson model of the reminder response: the class name, the class number and its lesson list, each
 * defaulting to empty.
 */
package com.callaria.superclass.course.data

import com.google.gson.annotations.SerializedName

data class CourseCalendarRemindData(
    @SerializedName("clazzName")
    val clazzName: String = "",
    @SerializedName("clazzNumber")
    val clazzNumber: String = "",
    @SerializedName("lessonList")
    val lessonList: List<Lesson> = listOf()
)
