/*
 * Gson model of lecture plan data: an icon, a title image, a course list and a report URL, each
 * defaulting to empty.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

data class LearnPlanLectureData(
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("customizationTitleImg")
        val customizationTitleImg: String = "",
        @SerializedName("courseList")
        val courseList: List<Course> = listOf(),
        @SerializedName("planReportUrl")
        val planReportUrl: String = ""
)
