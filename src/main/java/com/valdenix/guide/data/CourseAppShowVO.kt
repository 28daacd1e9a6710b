/*
 * Gson-read pair of values; missing keys leave currentApp false and showCourseTips empty.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class CourseAppShowVO(
    @SerializedName("currentApp")
    val currentApp: Boolean = false,
    @SerializedName("showCourseTips")
    val showCourseTips: String = ""
)
