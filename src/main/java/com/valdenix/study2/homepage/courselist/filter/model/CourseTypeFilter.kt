/*
 * A Moshi-serializable course type entry for the course-list filter. It carries its status filters
 * as a nested list read from the JSON key clazzStatusFilterList.
 */
package com.valdenix.study2.homepage.courselist.filter.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseTypeFilter(
    @Json(name = "clazzType")
    val clazzType: Int = 0,
    @Json(name = "clazzTypeName")
    val clazzTypeName: String = "",
    @Json(name = "clazzStatusFilterList")
    val courseStatusFilterList: List<CourseStatusFilter> = emptyList(),
) : ICourseFilterItem {
    override fun displayId(): Int {
        return clazzType
    }

    override fun displayName(): String {
        return clazzTypeName
    }

    /**
     * A type entry has no master or sub level, so these accessors always return 0 and the empty
     * string.
     */
    override fun subId(): Int {
        return 0
    }

    override fun subName(): String {
        return ""
    }
}
