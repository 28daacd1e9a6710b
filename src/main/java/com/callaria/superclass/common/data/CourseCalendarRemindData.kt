/*
 * Gson model of a class's calendar reminders: a minute offset, the class name and its lessons.
 */
package com.callaria.superclass.common.data

import com.google.gson.annotations.SerializedName

data class CourseCalendarRemindData(

    @SerializedName("remindMinuteOffset")
    val remindMinuteOffset: Int = 0,

    @SerializedName("className")
    val className: String = "",

    @SerializedName("lessonList")
    val lessonList: List<Lesson> = emptyList()
)
