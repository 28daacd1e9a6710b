/*
 * Models the course-list screen state as a closed set of three variants that all carry the same
 * status, request type, pager, sort type and filter flag, so callers can read those without
 * checking the variant; the variant decides whether the list shows nothing, course items, or ad
 * data.
 */
package com.valdenix.study2.homepage.courselist

import com.valdenix.coursedata.api.model.CourseListData
import com.valdenix.study2.homepage.common.RequestType
import com.valdenix.study2.homepage.common.UiStatus
import com.valdenix.study2.homepage.courselist.model.Pager

/**
 * Being sealed, any `when` over this state must handle all three variants; each overrides the open
 * fields with its own constructor values.
 */
sealed class CoursesUiState(
    open val uiStatus: UiStatus,
    open val requestType: RequestType,
    open val pager: Pager,
    open val sortType: CourseSortType,
    open val isFiltered: Boolean,
) {
    /**
     * Only this variant carries showLoading, so a loading flag exists only when there is no data.
     */
    data class NoData(
        override val uiStatus: UiStatus,
        override val requestType: RequestType,
        override val pager: Pager,
        override val sortType: CourseSortType,
        override val isFiltered: Boolean,
        val showLoading: Boolean,
    ) : CoursesUiState(uiStatus, requestType, pager, sortType, isFiltered)

    /**
     * Data-class equality compares the courses list element by element along with the shared
     * fields.
     */
    data class HasCourses(
        val courses: List<CourseItemUiState>,
        override val uiStatus: UiStatus,
        override val requestType: RequestType,
        override val pager: Pager,
        override val sortType: CourseSortType,
        override val isFiltered: Boolean,
    ) : CoursesUiState(uiStatus, requestType, pager, sortType, isFiltered)

    /**
     * 仅在当返回数据为广告时
     */
    data class HasAd(
        val adInfo: CourseListData,
        override val uiStatus: UiStatus,
        override val requestType: RequestType,
        override val pager: Pager,
        override val sortType: CourseSortType,
        override val isFiltered: Boolean,
    ) : CoursesUiState(uiStatus, requestType, pager, sortType, isFiltered)
}
