/*
 * Models one course status filter parsed from JSON, with its subject list, and exposes its status
 * code and name as the display id and name.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseStatusFilter(
    @Json(name = "clazzStatus") val clazzStatus: Int = 0,
    @Json(name = "clazzStatusName") val clazzStatusName: String = "",
    @Json(name = "subjectInfoList") val courseSubjectFilterList: List<CourseSubjectFilter> = emptyList()
) : ICourseFilterItem {
    override fun displayId(): Int {
        return clazzStatus
    }

    override fun displayName(): String {
        return clazzStatusName
    }

    /**
     * There is no sub level here, so subId and subName always return 0 and an empty string.
     */
    override fun subId(): Int {
        return 0
    }

    override fun subName(): String {
        return ""
    }
}
