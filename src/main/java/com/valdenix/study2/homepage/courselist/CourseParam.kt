/*
 * Keeps the course list's sort, filter and paging choices as one immutable value, and
 * toRequestParam turns them into a CoursesRequestParam. isFiltered, requestType and showLoading
 * are not passed into that request.
 */
package com.valdenix.study2.homepage.courselist

import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.courselist.apiservice.CoursesRequestParam
import com.valdenix.study2.homepage.courselist.filter.model.DEFAULT_FILTER_ITEM
import com.valdenix.study2.homepage.courselist.filter.model.ICourseFilterItem

/**
 * Each filter starts at DEFAULT_FILTER_ITEM, and paging starts at page 1.
 */
data class CourseParam(
    val sortType: CourseSortType = CourseSortType.COMPREHENSIVE,
    val type: ICourseFilterItem = DEFAULT_FILTER_ITEM,
    val status: ICourseFilterItem = DEFAULT_FILTER_ITEM,
    val subject: ICourseFilterItem = DEFAULT_FILTER_ITEM,
    val isFiltered: Boolean = false,
    val pageNum: Int = 1,
    val requestType: RequestType = RequestType.NORMAL,
    val showLoading: Boolean = false,
) {
    /**
     * Each filter gives its iDisplayId. masterSubjectId is set only when the subject's iSubName is
     * not blank. For example, iSubId 5 with a non-blank name gives "5", and a blank name gives "".
     */
    fun toRequestParam() = CoursesRequestParam(
        sortType = sortType.type,
        clazzType = type.iDisplayId,
        clazzStatus = status.iDisplayId,
        subjectId = subject.iDisplayId,
        masterSubjectId = if (subject.iSubName.isNotBlank()) subject.iSubId.toString() else "",
        pageNum = pageNum
    )
}
