/*
 * Maps each search tab's code and numeric type to its display label.
 */
package com.valdenix.course.aisearch.sitesearch

enum class SearchPageEnum(
    val code: String,
    val type: Int,
    val tabName: String
) {
    COURSE("course", 1, "课程"),
    TEACHER("teacher", 2, "老师")
}
